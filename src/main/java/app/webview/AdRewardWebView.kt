/*
 * Creating the view registers the provider under the key "adreward" with WebViewHookRegistry and
 * returns an empty view.
 */
package app.webview

import app.sdk.SdkView
import app.sdk.SdkWebView
import app.sdk.center.params.SdkParams
import app.webview.hook.AdRewardHook
import app.webview.hook.WebViewHookRegistry
import app.webview.hook.WebViewPlugin

class AdRewardWebView : SdkWebView("AdRewardWebView") {
    /**
     * 注册 AdRewardHook 到 WebViewHookRegistry
     */
    override fun createView(configs: SdkParams?): SdkView {
        WebViewHookRegistry.register("adreward", AdRewardProvider)
        return SdkView.empty()
    }

    private object AdRewardProvider : WebViewHookRegistry.Provider {
        /**
         * Each call returns a new AdRewardHook, and none is reused between calls.
         */
        override fun create(): WebViewPlugin? = AdRewardHook()
    }
}
