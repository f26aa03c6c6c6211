package app.game.shell.activity.attachment

import android.webkit.JavascriptInterface

/**
 * The object an ad page calls (as `adflyGameViewAPI`) to say it loaded, failed or wants to close.
 */
class WebViewAttachment(private val listener: Listener) {
    interface Listener {
        fun onPageLoadSuccess()

        fun onCloseWebView()

        fun onPageLoadFail()
    }

    /**
     * A page calls these on the WebView's bridge thread, not the main thread, so a listener must
     * switch threads before touching views.
     */
    @JavascriptInterface
    fun pageLoadSuccess() = listener.onPageLoadSuccess()

    @JavascriptInterface
    fun closeWebView() = listener.onCloseWebView()

    @JavascriptInterface
    fun pageLoadFail() = listener.onPageLoadFail()
}
