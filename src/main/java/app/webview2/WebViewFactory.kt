package app.webview2

/**
 * Makes the page's pop-up WebViews and keeps one per index; indexes start at 1.
 */
abstract class WebViewFactory {
    private val controllers = HashMap<Int, BaseWebView>()

    abstract fun create(index: Int): BaseWebView

    /** The WebView of that index, made on first use; null for an index below 1. */
    fun getController(index: Int): WebViewController? {
        if (index <= 0) return null
        // create runs once per index; its WebView gets the index before it is stored.
        return controllers.getOrPut(index) { create(index).also { it.webViewIndex = index } }
    }
}
