package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evdetia.gameshell.utils.EventUtils

/**
 * Tells the app when it comes to the foreground (`ApplicationEvents.Foreground`, with how many
 * times it has) and when it goes to the background (`ApplicationEvents.Background`).
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var foregroundCount = 0

    override fun onActivityStarted(activity: Activity) {
        // Counts started activities, so switching between activities never fires Foreground; only
        // a start from zero does. For example, after the app has been left twice and reopened,
        // count is 3.
        if (startedActivities++ == 0) {
            foregroundCount++
            EventUtils.postEvent("ApplicationEvents.Foreground", mapOf("count" to foregroundCount))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The zero check keeps a stray stop from pushing the count below zero. Background fires
        // only when the last started activity stops.
        if (startedActivities > 0 && --startedActivities == 0) {
            EventUtils.postEvent("ApplicationEvents.Background")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
