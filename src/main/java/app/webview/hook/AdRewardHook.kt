package app.webview.hook

import android.webkit.WebView
import com.evdetia.gameshell.activity.webview.WebViewActivity

/**
 * The reward-ad plugin of a pop-up WebView; nothing in this program asks more of it than being
 * available.
 */
class AdRewardHook : WebViewPlugin {
    override fun getName() = "adreward"

    override fun getExtra(): Any? = null

    /**
     * Adds nothing to the WebView and always reports it handled.
     */
    override fun handleActivity(activity: WebViewActivity, webView: WebView): Boolean = true
}
