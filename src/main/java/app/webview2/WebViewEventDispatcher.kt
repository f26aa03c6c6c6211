/*
 * Sends a closed event on the AndroidWebView dispatcher, carrying the close result under the key
 * result.
 */
package app.webview2

import app.bridge.EventDispatcherBase
import java.util.HashMap

class WebViewEventDispatcher : EventDispatcherBase("AndroidWebView") {
    public fun sendClosed(result: Boolean) {
        val map: HashMap<String, Any> = HashMap()
        map["result"] = result
        this.sendEvent("closed", map)
    }
}
