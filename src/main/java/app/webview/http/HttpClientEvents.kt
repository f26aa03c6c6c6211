/*
 * Packs an HTTP request, its method and an optional listener into an event named
 * "HttpClientEvents.SendRequest", dispatches it, and returns the dispatch's success flag.
 */
package app.webview.http

import app.bridge.http2.HttpRequestParams
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import com.evdetia.gameshell.utils.EventUtils

object HttpClientEvents {

    fun sendRequest(
        request: HttpRequestParams,
        method: HttpRequestMethods,
        listener: HttpClient.Listener? = null
    ): Boolean {
        // The map keys request, method and listener carry the arguments, and listener is null when
        // the caller passes none.
        return EventUtils.createEvent(
            "HttpClientEvents.SendRequest",
            mapOf("request" to request, "method" to method, "listener" to listener)
        ).dispatch().isSuccess()
    }

}
