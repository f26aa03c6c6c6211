package app.config

import android.content.Context
import app.scene.sdk.AnalyticsReporter
import org.json.JSONObject

/**
 * The app's channel settings as JSON text: the channel, the activity channel and the package.
 */
object AutoRiseConfig {
    /**
     * JvmStatic so Java can call it directly; the values are read anew on every call.
     */
    @JvmStatic
    fun buildConfigJson(context: Context): String = JSONObject()
        .put("channel", AnalyticsReporter.getChannelId())
        .put("activityChannel", AnalyticsReporter.getActivityChannel())
        .put("pkgName", context.packageName)
        .toString()
}
