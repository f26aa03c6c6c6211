package app.webview2

import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.ui.webview.CloseMode

/**
 * A pop-up WebView the page opens and closes by index.
 */
interface WebViewController {
    /**
     * Returns whether the WebView was opened.
     */
    fun open(options: JSONObject?): Boolean

    fun close(mode: CloseMode): Boolean
}
