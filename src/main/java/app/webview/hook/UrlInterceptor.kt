package app.webview.hook

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Only blank navigations reach the listener; every other URL returns false so the WebView loads it
 * itself.
 */
class UrlInterceptor {
    // listener
    private var listener: UrlLoadingListener? = null

    fun installInterceptor(webView: WebView): Boolean {
        // 替换WebView回调对象，只有空白地址才交给listener处理
        webView.webViewClient = object : WebViewClient() {
            // A null view or missing listener also yields false, meaning the WebView keeps its
            // default handling.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return view?.run {
                    if (isBlankUrl(url)) listener?.onShouldOverrideUrl(view) else false
                } ?: false
            }
        }
        return true
    }

    fun setListener(listener: UrlLoadingListener) {
        this.listener = listener
    }

    private fun isBlankUrl(url: String?): Boolean {
        return url.isNullOrBlank() || url == "about:blank"
    }

    interface UrlLoadingListener {
        fun onShouldOverrideUrl(webView: WebView): Boolean
    }
}
