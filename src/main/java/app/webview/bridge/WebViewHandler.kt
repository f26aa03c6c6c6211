/*
 * Opens and closes web views for bridge calls, picking the target by the "index" parameter. The
 * web view controllers come from a factory. When the activity reports that a web view was
 * destroyed, the matching controller is closed in passive mode. Event delivery starts only once
 * register() succeeds and the handler is added to the EventBus.
 */
package app.webview.bridge

import android.util.Log
import app.bridge.response.AbstractResponseClient
import app.bridge.response.BridgeResult
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.brilevia.BridgeRequest
import app.webview2.BaseWebView
import app.webview2.WebViewController
import app.webview2.WebViewFactory
import app.webview2.WebViewImpl
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.ui.webview.CloseMode

internal class WebViewHandler : AbstractResponseClient(), EventHandler {

    /**
     * create ignores the index, so every web view the factory builds is a WebViewImpl on the
     * handler's activity.
     */
    private val webViewFactory: WebViewFactory = object :  WebViewFactory() {
        override fun create(index: Int): BaseWebView {
            return WebViewImpl(activity)
        }
    }

    override fun handleSendRequest(request: BridgeRequest): BridgeResult {
        // Parameters are parsed before the invoke name is checked, so this happens even for names
        // passed on to super, and a parse exception is not caught here.
        val params = JSON.parseObject(request.parameters)
        return when (request.invokeName) {
            "open" -> openWebView(params)
            "close" -> closeWebView(params)
            else -> super.handleSendRequest(request)
        }
    }

    override fun handleEvent(args: Event) {
        // Any other event name is ignored, not passed to super. A missing "index" defaults to 0,
        // which onWebViewClosed rejects.
        when (args.name) {
            "WebViewActivityEvents.Destroyed" -> onWebViewClosed(args.getInt("index", 0))
        }
    }

    private fun closeWebView(params: JSONObject): BridgeResult {
        val index = params.getInteger("index")
        val webView = getWebView(index)
        return if (webView != null) {
            // Active mode marks a close asked for over the bridge, while destruction of the
            // activity uses Passive.
            if (webView.close(CloseMode.Active)) {
                BridgeResult.success(true)
            } else {
                BridgeResult.error("close webView fail! index=>[$index]")
            }
        } else {
            // This message is for a failed lookup, so the caller can tell it apart from a failed
            // close.
            BridgeResult.error("get target webView fail! index=>[$index]")
        }
    }

    private fun openWebView(params: JSONObject): BridgeResult {
        val index = params.getInteger("index")
        val webView = getWebView(index)
        return if (webView != null) {
            val options = params.getJSONObject("options")
            if (webView.open(options)) {
                BridgeResult.success(true)
            } else {
                BridgeResult.error("open webView fail! index=>[$index]")
            }
        } else {
            BridgeResult.error("get target webView fail! index=>[$index]")
        }
    }

    /**
     * When the factory has no controller, this logs the index and returns null, and open and close
     * turn that null into an error result.
     */
    private fun getWebView(index: Int): WebViewController? {
        val webView = webViewFactory.getController(index)
        if (webView != null) {
            return webView
        } else {
            val format = "handleSendRequest: get target webView from factory fail! id=>[%d]"
            Log.e(TAG, String.format(format, index))
        }
        return null
    }

    private fun onWebViewClosed(index: Int): Boolean {
        // Zero or a negative index, such as the default 0 for an event with no index, returns
        // false without a lookup.
        if (index <= 0) {
            return false
        }
        // Returns true only when a controller is found and its passive close succeeds. A failed
        // lookup is already logged by getWebView.
        return getWebView(index)?.let { webView ->
            if (webView.close(CloseMode.Passive)) {
                true
            } else {
                Log.e(TAG, "handleWebViewClosed: close webView fail!")
                false
            }
        } ?: false
    }

    override fun register(): Boolean {
        // The handler is added to the EventBus only when base registration succeeds, so a failed
        // registration leaves it out of web view destroy events.
        val succeed = super.register()
        if (succeed) {
            EventBus.addHandler(this)
        }
        return succeed
    }


    companion object {
        private val TAG = WebViewHandler::class.java.simpleName
    }
}
