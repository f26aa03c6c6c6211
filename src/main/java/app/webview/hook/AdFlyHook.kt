/*
 * Registers a WebViewAttachment on the WebView under adflyGameViewAPI so the page's scripts can
 * report on it. A close request ends the hosting activity. A failed load shows a long toast first
 * and then ends it. A successful load does nothing.
 */
package app.webview.hook

import android.webkit.WebView
import android.widget.Toast
import app.game.shell.activity.attachment.WebViewAttachment
import com.evdetia.gameshell.activity.webview.WebViewActivity

/**
 * Gives an ad page the `adflyGameViewAPI` object: closing it, or its failing to load, closes the
 * WebView activity.
 */
class AdFlyHook : WebViewPlugin {
    override fun getName() = "adfly"

    override fun getExtra(): Any? = null

    override fun handleActivity(activity: WebViewActivity, webView: WebView): Boolean {
        webView.addJavascriptInterface(WebViewAttachment(object : WebViewAttachment.Listener {
            override fun onPageLoadSuccess() {}

            // runOnUiThread makes finish run on the main thread, whichever thread the attachment
            // calls from.
            override fun onCloseWebView() = activity.runOnUiThread { activity.finish() }

            override fun onPageLoadFail() = activity.runOnUiThread {
                Toast.makeText(activity, "Show Advertise Page Fail!", Toast.LENGTH_LONG).show()
                activity.finish()
            }
        }), "adflyGameViewAPI")
        return true
    }
}
