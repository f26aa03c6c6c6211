package app.report2.install

import app.util2.InstallTimer

/**
 * Tells the listener when the app runs on the day after its install day or on the seventh day.
 */
class InstallReporter(private val timer: InstallTimer) {

    interface Listener {
        fun onWeeklyActivate()

        fun onNextDayActivate()
    }

    fun report(listener: Listener) {
        // Fires only on exactly day 1 or day 7; every other day, including 0, reports nothing.
        when (timer.daysInstalled) {
            1L -> listener.onNextDayActivate()
            7L -> listener.onWeeklyActivate()
        }
    }
}
