package app.webview2

import com.alibaba.fastjson.JSONObject

/**
 * Told before and after a pop-up WebView opens or closes.
 */
interface WebViewListener {
    fun beforeOpen(webView: BaseWebView, options: JSONObject?)

    /**
     * result is what the open returned; afterClose's is what the close returned.
     */
    fun afterOpen(webView: BaseWebView, options: JSONObject?, result: Boolean)

    fun beforeClose(webView: BaseWebView)

    fun afterClose(webView: BaseWebView, result: Boolean)
}
