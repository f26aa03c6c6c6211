/*
 * Passes bridge calls named GET and POST on to an HTTP client. The JSON parameters become an
 * HttpRequestParams, HttpClientEvents.sendRequest sends it with the matching method, and a
 * callback completes or fails the bridge request once the response arrives. Other call names go to
 * the parent handler.
 */
package app.bridge.http

import android.util.Log
import app.bridge.response.AbstractResponseClient
import app.bridge.http2.HttpRequestParams
import app.brilevia.BridgeRequest
import app.webview.http.HttpClientEvents
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods

class HttpClientRequestHandler : AbstractResponseClient() {
    /**
     * execute bridge http request, eventually dispatching request to the client implementation
     */
    private fun executeBridgeRequest(bridgeRequest: BridgeRequest, method: HttpRequestMethods): Boolean {
        try {
            // parse and check request to get request object
            val requestObject = JSON.parseObject(bridgeRequest.parameters, HttpRequestParams::class.java)
            // Parameters that parse to null return false without calling fail, so this bridge
            // request gets no reply from here.
            if (requestObject == null) {
                Log.d(TAG, "executeBridgeRequest: invalid request object received!, requestObject=>[${bridgeRequest.parameters}]")
                return false
            }

            // execute request
            return HttpClientEvents.sendRequest(requestObject, method, object : HttpClient.ResponseCallback {
                override fun onResult(success: Boolean, content: String?) {
                    // A success flag with null content still counts as a failure, and fail then
                    // receives that null.
                    if (success && content != null) {
                        complete(bridgeRequest, content)
                    } else {
                        fail(bridgeRequest, content)
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions from parsing or dispatch are only logged, and control falls through to
            // return false.
            Log.e(TAG, "executeBridgeRequest: request=>[${bridgeRequest}], method=>[$method]", e)
        }
        return false
    }

    override fun handleRequest(request: BridgeRequest): Boolean {
        return when (request.invokeName) {
            "GET" -> executeBridgeRequest(request, HttpRequestMethods.GET)
            "POST" -> executeBridgeRequest(request, HttpRequestMethods.POST)
            else -> super.handleRequest(request)
        }
    }

    companion object {
        private const val TAG: String = "HttpClientContext"
    }
}
