package app.analytics

import android.content.Context
import app.net.request.BaseRepository
import app.net.request.ServiceNames
import app.scene.sdk.AnalyticsReporter
import app.webview.actionbar.DateFormatter
import app.webview.actionbar.FirstDayStore
import app.webview.actionbar.NetworkAndJsonUtil
import app.webview.actionbar.SuperPropertiesStore
import org.json.JSONObject

/**
 * The scene SDK's analytics client: events (with the stored super properties, the network type and
 * whether today is the first day of use) and user profiles, each sent to the analytics service.
 */
class SensorsDataApi private constructor(context: Context) : BaseRepository(context) {
    private val superProperties = SuperPropertiesStore()
    private val firstDay = FirstDayStore()

    override fun getServicePath() = ServiceNames.SHENCE_SERVICE

    fun trackEvent(eventName: String, properties: JSONObject?) {
        // Given properties override super properties with the same key. Network type and the
        // first-day flag are then set over both.
        val all = superProperties.superProperties ?: JSONObject()
        properties?.keys()?.forEach { all.put(it, properties.get(it)) }
        // The backslash keeps "$" literal instead of starting a Kotlin string template.
        all.put("\$network_type", NetworkAndJsonUtil.getNetworkTypeName())
        all.put("\$is_first_day", isFirstDay())
        send(JSONObject().put("type", "track").put("event", eventName).put("properties", all))
    }

    fun profileSet(properties: JSONObject?) = send(JSONObject().put("type", "profile_set").put("properties", properties))

    fun profileSetOnce(properties: JSONObject?) =
        send(JSONObject().put("type", "profile_set_once").put("properties", properties))

    /**
     * The first call ever stores today's date. Dates compare as "yyyy-MM-dd" text, so the flag is
     * true for the whole first calendar day of use and false from the next day on.
     */
    private fun isFirstDay(): Boolean {
        val today = DateFormatter.formatDate(System.currentTimeMillis(), "yyyy-MM-dd")
        if (firstDay.firstDay.isEmpty()) firstDay.setFirstDay(today)
        return firstDay.firstDay == today
    }

    private fun send(data: JSONObject) {
        // Every payload, whether an event or a profile, gets the send time in epoch milliseconds.
        data.put("time", System.currentTimeMillis())
        requestBuilder.setUrl(getUrl("/api/sensors/track")).setBody(data).build().send()
    }

    companion object {
        private var instance: SensorsDataApi? = null

        /** Made on first use, after the reporter has its application. */
        @JvmStatic
        fun getInstance(): SensorsDataApi =
            instance ?: SensorsDataApi(AnalyticsReporter.getApplication()).also { instance = it }
    }
}
