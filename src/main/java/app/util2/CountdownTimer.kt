package app.util2

import android.os.Handler
import android.os.Looper

/**
 * A one-shot timeout on the main thread: [start] counts down the given seconds and then tells
 * the [TimeoutListener]; [pause] stops the count but keeps the timer running until [stop].
 */
class CountdownTimer {
    interface TimeoutListener {
        fun onTimeout()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable {
        // Cleared before the listener runs, so onTimeout may call start again.
        running = false
        listener?.onTimeout()
    }
    private var listener: TimeoutListener? = null
    private var running = false
    private var interval = 0L

    fun setTimeoutListener(listener: TimeoutListener) {
        this.listener = listener
    }

    fun getInterval() = interval

    fun isRunning() = running

    fun start(intervalOfSeconds: Long) {
        // Drops a pending timeout so a restart never fires twice.
        handler.removeCallbacks(timeout)
        interval = intervalOfSeconds
        running = true
        // Seconds to milliseconds: 30 becomes 30000.
        handler.postDelayed(timeout, intervalOfSeconds * 1000)
    }

    fun pause() {
        // running stays true, so a paused timer reads as running; start begins a full count again.
        handler.removeCallbacks(timeout)
    }

    fun stop() {
        handler.removeCallbacks(timeout)
        running = false
    }
}
