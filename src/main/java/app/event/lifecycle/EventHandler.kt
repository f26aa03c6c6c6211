/*
 * Contract for handlers that hold a pending flag, take event arguments and react to close, destroy
 * and stop.
 */
package app.event.lifecycle

import app.event.Event

interface EventHandler {
    fun clearPending()

    val isPending: Boolean

    fun cancelPending()

    fun resetPending()

    fun setEventArgs(args: Event)

    fun releasePending()

    fun onClose()

    fun onDestroy()

    fun onStopped()
}
