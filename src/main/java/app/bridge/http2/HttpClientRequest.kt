/*
 * Turns the page's URL, JSON parameter text and headers into an okhttp request.
 */
package app.bridge.http2

import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import media.type.detect.MediaTypeResolver
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One request of the HttpClient SDK, made into an okhttp request.
 */
class HttpClientRequest(private val method: HttpRequestMethods, request: HttpRequestParams) {
    val url: String = request.url
    val params: String = request.params ?: ""
    val headers: Map<String, String> = request.headers ?: emptyMap()

    fun build(): Request {
        val builder = Request.Builder()
        // Headers are set before the method branch, so both GET and POST carry them.
        headers.forEach { (name, value) -> builder.header(name, value) }
        when (method) {
            HttpRequestMethods.GET -> builder.url(url.toHttpUrl().newBuilder().apply {
                JSON.parseObject(params)?.forEach { (name, value) -> addQueryParameter(name, value?.toString()) }
            }.build())
            // For POST the parameter text itself is the body, with a media type resolved from that
            // same text.
            HttpRequestMethods.POST -> builder.url(url)
                .post(params.toRequestBody(MediaTypeResolver().resolveMediaType(params)))
        }
        return builder.build()
    }
}
