/*
 * Handles the send-request event by reading the request params, method and optional listener from
 * its arguments. It builds an okhttp request from them and enqueues it, then replies true to the
 * event at once, before any response arrives. The listener learns the outcome later: false with
 * the exception message on a network failure, otherwise the response's success flag and its body
 * text. An event without usable params or method gets no reply. Any other event goes to the base
 * class.
 */
package com.evdetia.gameshell.sdk.define.http

import app.bridge.http.UrlInspector
import app.bridge.http2.HttpClientRequest
import app.bridge.http2.HttpRequestParams
import app.event.Event
import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.SdkParams
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/**
 * The HTTP SDK: answers "HttpClientEvents.SendRequest" {request, method, listener} by sending the
 * request through okhttp; the listener gets the outcome on okhttp's thread.
 */
class HttpClient : BaseSdk("HttpClient") {

    /** The one callback of a request; [ResponseCallback] and [Callback] are other names for it. */
    fun interface Listener {
        fun onResult(success: Boolean, content: String?)
    }

    fun interface ResponseCallback : Listener

    fun interface Callback : Listener

    private val client = OkHttpClient()

    override fun initialize(configs: SdkParams?): SdkResult? = SdkResult.success()

    override fun handleEvent(args: Event) {
        when (args.name) {
            "HttpClientEvents.SendRequest" -> if (sendRequest(args)) args.reply().onResult(true)
            else -> super.handleEvent(args)
        }
    }

    private fun sendRequest(args: Event): Boolean {
        val params = args.getArg("request") as? HttpRequestParams ?: return false
        val method = args.getArg("method") as? HttpRequestMethods ?: return false
        // A missing listener, or one of another type, does not stop the request; only its outcome
        // is lost.
        val listener = args.getArg("listener") as? Listener
        val request = HttpClientRequest(method, params)
        client.newCall(request.build()).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener?.onResult(false, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read, and a missing body counts as
                // empty text.
                val content = response.use { it.body?.string() ?: "" }
                UrlInspector.logErrorResponse(request, response, content)
                listener?.onResult(response.isSuccessful, content)
            }
        })
        return true
    }
}
