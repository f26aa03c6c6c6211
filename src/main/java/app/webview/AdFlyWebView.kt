/*
 * Registers the provider under the key "adfly" with WebViewHookRegistry when the view is created,
 * then returns an empty view.
 */
package app.webview

import app.sdk.SdkView
import app.sdk.SdkWebView
import app.sdk.center.params.SdkParams
import app.webview.hook.AdFlyHook
import app.webview.hook.WebViewHookRegistry
import app.webview.hook.WebViewPlugin

class AdFlyWebView : SdkWebView("AdFlyWebView") {
    /**
     * 注册 AdFlyHook 到 WebViewHookRegistry
     */
    override fun createView(configs: SdkParams?): SdkView {
        WebViewHookRegistry.register("adfly", AdFlyProvider)
        return SdkView.empty()
    }

    private object AdFlyProvider : WebViewHookRegistry.Provider {
        /**
         * Each call builds a fresh AdFlyHook, and no instance is cached here.
         */
        override fun create(): WebViewPlugin? = AdFlyHook()
    }
}
