package app.webview.hook

import android.webkit.WebView
import com.evdetia.gameshell.activity.webview.WebViewActivity

/**
 * WebView插件对象
 */
interface WebViewPlugin {
    /**
     * 获取插件名称
     */
    fun getName(): String

    /**
     * 获取插件附带的对象
     */
    fun getExtra(): Any?

    /**
     * 处理WebView的事件
     * 
     * @param activity WebViewActivity对象
     * @param webView WebView对象
     */
    fun handleActivity(activity: WebViewActivity, webView: WebView): Boolean
}
