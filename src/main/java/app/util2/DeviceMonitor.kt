package app.util2

import app.util2.prefs.PrefsStore

/**
 * Keeps what the app knows about this installation: whether this run is the first since install,
 * and how many launches the page has counted.
 */
object DeviceMonitor {
    private const val INSTALLED_KEY = "DeviceMonitor.Installed"
    private const val LAUNCH_COUNT_KEY = "DeviceMonitor.LaunchCount"

    private var installNew = false

    fun startMonitoring() {
        // The flag is written at once, so a second call in the same run gives false.
        installNew = !PrefsStore.getBoolean(INSTALLED_KEY)
        if (installNew) PrefsStore.putBoolean(INSTALLED_KEY, true)
    }

    fun isInstallNew() = installNew

    /** The first run after install shows no splash ad. */
    fun shouldSkipSplash() = installNew

    /**
     * Starts from 0 when nothing is stored yet.
     */
    fun increaseLaunchCount() =
        PrefsStore.putInt(LAUNCH_COUNT_KEY, PrefsStore.getInt(LAUNCH_COUNT_KEY) + 1)
}
