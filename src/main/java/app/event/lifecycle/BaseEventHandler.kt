/*
 * Abstract EventHandler base that keeps one pending flag, starting true, plus the last event
 * arguments. Every pending and lifecycle method here only sets the flag to false, and nothing here
 * sets it back to true.
 */
package app.event.lifecycle

import android.app.Activity
import app.event.Event

abstract class BaseEventHandler : EventHandler {

    private var eventArgs: Event? = null
    private var pending: Boolean = true

    override fun clearPending() {
        this.pending = false
    }

    override val isPending: Boolean
        get() = this.pending

    override fun cancelPending() {
        this.pending = false
    }

    override fun resetPending() {
        this.pending = false
    }

    override fun setEventArgs(args: Event) {
        this.eventArgs = args
    }

    override fun releasePending() {
        this.pending = false
    }

    val activity: Activity?
        get() {
            // Yields null when no event was set, or when its "activity" entry is missing or not an
            // Activity.
            return this.eventArgs?.let {
                val activity = it.get("activity")
                if (activity != null && activity is Activity)
                    activity
                else
                    null
            }
        }

    override fun onClose() {
        this.pending = false
    }

    override fun onDestroy() {
        this.pending = false
    }

    override fun onStopped() {
        this.pending = false
    }
}
