package com.evdetia.gameshell.sdk.define.http

/**
 * The HTTP methods the HttpClient SDK sends.
 */
enum class HttpRequestMethods {
    /**
     * HttpClient casts the "method" argument to this type; any other value gets no reply.
     */
    GET,
    POST,
}
