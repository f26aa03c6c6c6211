package testutil

import app.bridge.JsBridge
import app.bridge.config.BridgeConfigBuilder
import app.event.EventBus
import app.javascript.JavascriptEvaluator
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.evdetia.gameshell.R
import com.evdetia.gameshell.activity.GameShellActivity
import android.os.Looper

/**
 * Plays the page's part against the bridge `_ab_`: sends requests as the page would and records
 * the scripts the app runs in the page (answers through `dispatchResponse`, events through
 * `onEvent`).
 */
class TestPage(val bridge: JsBridge, private val page: JavascriptEvaluator? = null) : JavascriptEvaluator {
    val scripts = mutableListOf<String>()

    /** The main screen and its lifecycle, when the page is the one the app started ([launch]). */
    lateinit var controller: ActivityController<GameShellActivity>
    val activity: GameShellActivity get() = controller.get()

    override fun evaluateJavascript(javascriptContext: String) {
        scripts += javascriptContext
        // Recorded first, then passed on, so a real page still runs each script. Without one, the
        // script is only recorded.
        page?.evaluateJavascript(javascriptContext)
    }

    /**
     * A String parameter is sent as is, taken to be JSON text already. Any other value goes
     * through JSON.toJSONString.
     */
    private fun request(target: String, invokeName: String, parameters: Any?, requestId: String) =
        JSONObject().fluentPut("target", target).fluentPut("invokeName", invokeName)
            .fluentPut("requestId", requestId)
            .fluentPut("parameters", if (parameters is String) parameters else JSON.toJSONString(parameters))
            .toJSONString()

    /** `_ab_.sendRequest`: the answer the page gets at once. */
    fun send(target: String, invokeName: String, parameters: Any? = "", requestId: String = "1"): JSONObject =
        JSON.parseObject(bridge.sendRequest(request(target, invokeName, parameters, requestId)))

    /** `_ab_.postRequest`: whether the app took it; its answer comes later in [responses]. */
    fun post(target: String, invokeName: String, parameters: Any? = "", requestId: String = "1"): Boolean {
        val taken = bridge.postRequest(request(target, invokeName, parameters, requestId))
        // Runs what was posted to the main looper, so answers produced there are in scripts on
        // return. Answers from other threads need idleUntil.
        idle()
        return taken
    }

    data class Response(val requestId: String, val success: Boolean, val text: String)
    data class PageEvent(val target: String, val name: String, val args: String)

    /**
     * Reads only the first dispatchResponse call in each script and skips scripts that have none.
     */
    fun responses() = scripts.mapNotNull { RESPONSE.find(it) }
        .map { Response(unescape(it.groupValues[1]), it.groupValues[2] == "true", unescape(it.groupValues[3])) }

    fun events() = scripts.mapNotNull { EVENT.find(it) }
        .map { PageEvent(unescape(it.groupValues[1]), unescape(it.groupValues[2]), unescape(it.groupValues[3])) }

    companion object {
        /**
         * A single-quoted script string with backslash escapes. The group is its raw body: 'it\'s'
         * gives it\'s, which unescape turns into it's.
         */
        private const val STR = "'((?:[^'\\\\]|\\\\.)*)'"
        private val RESPONSE = Regex("dispatchResponse\\($STR, (true|false), $STR\\)")
        private val EVENT = Regex("onEvent\\($STR, $STR, $STR\\)")

        /**
         * Only \n and \r become control characters. Any other escaped character stands for itself,
         * so \\ gives one backslash.
         */
        private fun unescape(text: String) = Regex("\\\\(.)").replace(text) {
            when (it.groupValues[1]) { "n" -> "\n"; "r" -> "\r"; else -> it.groupValues[1] }
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Idles the main looper until [done] holds (work from other threads lands there), at most 10 s. */
        fun idleUntil(done: () -> Boolean) {
            // On timeout it just returns, so callers should check done again.
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                idle()
                // The pause gives other threads time to post to the main looper.
                Thread.sleep(20)
            }
        }

        /**
         * Plays the page against the bridge the app registered on its WebView: the scripts it runs
         * are recorded on their way to the page.
         */
        fun of(bridge: JsBridge): TestPage {
            val configs = bridge.configs as BridgeConfigBuilder
            // as? gives null when no evaluator was set, and then scripts are only recorded.
            val page = TestPage(bridge, configs.getValue("CommonBridgeConfig.JsContext") as? JavascriptEvaluator)
            configs.put("CommonBridgeConfig.JsContext", page)
            return page
        }

        /**
         * Starts the app's launcher activity as the system would and plays the page against the
         * `_ab_` it registered on its WebView.
         */
        fun launch(): TestPage {
            val app = RuntimeEnvironment.getApplication()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val controller = Robolectric.buildActivity(GameShellActivity::class.java, intent).setup()
            // Runs what setup posted before the WebView and its bridge are read.
            idle()
            val webView = controller.get().findViewById<WebView>(R.id.web_view)
            val bridge = shadowOf(webView).getJavascriptInterface("_ab_") as JsBridge
            return of(bridge).also { it.controller = controller }
        }

        /** The request a WebView hands its client when the page follows a link to [url]. */
        fun link(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        /** Drops the bus handlers that earlier tests in this JVM registered. */
        fun resetBus() {
            // Looked up by name, so renaming handlers in EventBus makes this throw
            // NoSuchFieldException.
            val field = EventBus::class.java.getDeclaredField("handlers")
            field.isAccessible = true
            (field.get(EventBus) as MutableCollection<*>).clear()
        }
    }
}
