package app.bridge.http2

/**
 * An HTTP request as the page (or the app) describes it: the URL, the parameters as JSON text
 * (the query of a GET, the body of a POST) and the headers.
 */
class HttpRequestParams {
    var url: String = ""
    /**
     * HttpClientRequest reads null params as "" and null headers as none.
     */
    var params: String? = null
    var headers: Map<String, String>? = null
}
