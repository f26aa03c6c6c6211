package app.sdk.helper.show

import app.util2.CountdownTimer

/**
 * Shows something after a wait: [start] counts down the given seconds on the main thread and
 * then calls [onTimeout]; [stop] cancels the count.
 */
abstract class ShowHelper(private val intervalOfSeconds: Long) : CountdownTimer.TimeoutListener {
    /**
     * The helper is the timer's listener, so subclasses implement onTimeout.
     */
    private val timer = CountdownTimer().also { it.setTimeoutListener(this) }

    fun start() = timer.start(intervalOfSeconds)

    fun stop() = timer.stop()
}
