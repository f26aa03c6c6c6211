/*
 * Sets up the activity's WebView in response to named events. It installs the page and chrome
 * clients, applies web settings, registers JavaScript objects and creates the JS bridge. The
 * client and settings handlers first gather the activity and WebView, and do nothing if either is
 * absent. Bridge setup reports its outcome through the event's result.
 */
package app.activity.attachment

import android.app.Activity
import android.util.Log
import android.webkit.WebView
import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig
import app.bridge.config.BridgeConfigBuilder
import app.event.Event
import app.game.GameShellApp
import app.web.ChromeClient
import app.web.ViewClient
import app.web.WebSettingsHelper

open class WebViewAttachment : Attachment() {

    /**
     * Event names not matched here are ignored without any log.
     */
    override fun handleEvent(args: Event) {
        when (args.name()) {
            "WorkflowEvents.InitWebViewClient" -> initWebViewClient()
            "WorkflowEvents.InitWebChromeClient" -> initWebChromeClient()
            "WorkflowEvents.InitScriptInterface" -> initScriptInterface(args)
            "WorkflowEvents.InitWebSettings" -> initWebSettings()
            "AndroidNativeBridgeEvents.AddJavascriptInterface" -> addJavascriptInterface(args)
        }
    }

    private fun addJavascriptInterface(args: Event) {
        // Without a bridge argument the event is dropped. Otherwise the object is exposed to page
        // JavaScript under the event's name argument.
        val bridge = args.getArg("bridge") ?: return
        getWebView()?.addJavascriptInterface(bridge, args.getString("name"))
    }

    private fun initWebSettings() {
        val webViewContext = createWebViewContext() ?: return
        WebSettingsHelper.configure(
            webViewContext.webView.settings, webViewContext.activity
        )
    }

    private fun initWebChromeClient() {
        val webViewContext = createWebViewContext() ?: return
        webViewContext.webView.webChromeClient = ChromeClient()
    }

    private fun initWebViewClient() {
        val webViewContext = createWebViewContext() ?: return
        webViewContext.webView.webViewClient = ViewClient()
    }

    /**
     * Completes the event's result once on every path. It is true only when a bridge was created
     * and its initialize returned true; otherwise it is false.
     */
    private fun initScriptInterface(args: Event) {
        val jsBridgeInterface = createScriptInterface()
        if (jsBridgeInterface == null) {
            Log.e("WebViewWorkflow", "initScriptInterface: init script interface failed!")
            args.result().complete(false)
            return
        }
        if (jsBridgeInterface.initialize()) {
            args.result().complete(true)
            return
        }
        args.result().complete(false)
    }

    /**
     * A subclass can override this to supply its own bridge. Returning null makes
     * initScriptInterface complete with false.
     */
    open fun createScriptInterface(): JsBridgeInterface? {
        return GameShellApp.instance.getPlatformFactory().createBridge(
            createBridgeConfig()
        )
    }

    /**
     * The activity is supplied for three roles: activity, JS context and UI-thread work host. If
     * the activity or WebView is missing, the WebView entry is stored as null.
     */
    private fun createBridgeConfig(): BridgeConfig {
        return BridgeConfigBuilder().also {
            it.put("CommonBridgeConfig.Application", GameShellApp.instance)
            it.put("CommonBridgeConfig.Metadata", GameShellApp.instance.getAppMetaData())
            it.put("CommonBridgeConfig.Activity", getActivity())
            it.put("CommonBridgeConfig.WebView", createWebViewContext()?.webView)
            it.put("CommonBridgeConfig.JsContext", getActivity())
            it.put("CommonBridgeConfig.SdkCenter", GameShellApp.instance.getSdkCenter())
            it.put("CommonBridgeConfig.UiThreadWorkHost", getActivity())
        }
    }

    private fun createWebViewContext(): WebViewContext? {
        val activity = getActivity() ?: return null
        val webView = getWebView() ?: return null
        return WebViewContext(activity, webView)
    }

    class WebViewContext(val activity: Activity, val webView: WebView)
}
