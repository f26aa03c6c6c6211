package app.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evdetia.gameshell.utils.EventUtils

/**
 * Tells the app what the game page's WebView does (`WebViewClientEvents.*`, with `view` and
 * `url`); for a followed link, the answer to `UrlLoading` decides whether the WebView leaves it.
 */
class ViewClient : WebViewClient() {

    private fun send(name: String, view: WebView?, url: String?) =
        EventUtils.sendEvent("WebViewClientEvents.$name", mapOf("view" to view, "url" to url))

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        send("PageStarted", view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        send("PageFinished", view, url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Only main-frame errors are sent; a null request counts as main frame.
        if (request?.isForMainFrame != false) send("ReceivedError", view, request?.url?.toString())
    }

    /**
     * true keeps the WebView from loading the link itself; false is the default when firstResult
     * gets no other answer.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        send("UrlLoading", view, request?.url?.toString()).firstResult(false).asBoolean()
}
