/*
 * Counts whole days since the install time stored in PrefsStore, with day boundaries shifted by an
 * hour offset that defaults to -8. saveInstallTimeIfAbsent must run once to record that time, and
 * until then daysInstalled is 0.
 */
package app.util2

import app.util2.prefs.PrefsStore

class InstallTimer (private var timeZoneOffset: Int = -8) {
    // Shifts the timestamp by the offset and turns it into a day index.
    private fun toLocalDay(timeMillis: Long): Long {
        // With offset -8, 28,800,000 ms are subtracted before dividing by 86,400,000, so the day
        // index changes at 08:00 UTC.
        return (timeMillis + timeZoneOffset * 3600000) / (24L * 60L * 60L * 1000L)
    }

    val daysInstalled: Long
        get() {
            val installTime = loadInstallTime()
            // Zero means no install time was ever saved.
            if (installTime == 0L) {
                return 0L
            }
            val installDay = toLocalDay(installTime)
            val currentDay = toLocalDay(System.currentTimeMillis())
            return currentDay - installDay
        }

    fun setTimeZoneOffset(timeZoneOffset: Int) {
        this.timeZoneOffset = timeZoneOffset
    }

    companion object {
        private const val INSTALL_TIME_KEY = "InstallTime"

        private fun loadInstallTime(): Long {
            return PrefsStore.getLong(INSTALL_TIME_KEY, 0)
        }

        fun saveInstallTimeIfAbsent() {
            // Writes only once, so later calls keep the first recorded time.
            if (loadInstallTime() == 0L) {
                PrefsStore.putLong(INSTALL_TIME_KEY, System.currentTimeMillis())
            }
        }
    }
}
