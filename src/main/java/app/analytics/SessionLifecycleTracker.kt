package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.webview.actionbar.FirstStartStore
import app.webview.actionbar.PausedTimeStore
import org.json.JSONObject

/**
 * Tracks the app's sessions: "$AppStart" when it comes to the front after more than 30 s away
 * (with whether it is the first start ever), "$AppEnd" when it goes to the back.
 */
class SessionLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private val pausedTime = PausedTimeStore()
    private val firstStart = FirstStartStore()
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        // The count rises even when returning early. Only the first started activity can fire
        // $AppStart, and only after more than 30 s away: stopped at t and back at t+30 000 ms
        // sends nothing, back at t+30 001 ms sends it.
        if (startedCount++ > 0 || System.currentTimeMillis() - pausedTime.lastPausedTime <= 30_000L) return
        val properties = JSONObject().put("\$is_first_time", firstStart.isFirstStart)
        // Cleared after it is read, so only the very first start reports true.
        firstStart.setFirstStart(false)
        SensorsDataApi.getInstance().trackEvent("\$AppStart", properties)
    }

    override fun onActivityStopped(activity: Activity) {
        // Only the last stop sends $AppEnd; the time stored here gates the next $AppStart.
        if (--startedCount > 0) return
        pausedTime.lastPausedTime = System.currentTimeMillis()
        SensorsDataApi.getInstance().trackEvent("\$AppEnd", null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
