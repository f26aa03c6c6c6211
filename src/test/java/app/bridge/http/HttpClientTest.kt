/*
 * Runs HttpClientEvents against a local JDK HttpServer on a free port. The server echoes each
 * request's method, query, content type and body. The send helper waits up to ten seconds for the
 * callback's (ok, content) pair, so answers delivered on another thread are still caught. The
 * server is stopped, and the bus reset, after each test.
 */
package app.bridge.http

import app.bridge.http2.HttpRequestParams
import app.webview.http.HttpClientEvents
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import testutil.TestPage
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    /** Answers "<method> <query> <content type> <body>", with 404 under /missing. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Every path gets the echo; only /missing gets 404, so failed requests still carry a body.
        createContext("/") { exchange ->
            val text = "${exchange.requestMethod} ${exchange.requestURI.query} " +
                "${exchange.requestHeaders.getFirst("Content-Type")} ${exchange.requestBody.readBytes().decodeToString()}"
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(if (exchange.requestURI.path == "/missing") 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun tearDown() {
        server.stop(0)
        TestPage.resetBus()
    }

    private fun send(method: HttpRequestMethods, path: String, params: String?): Pair<Boolean, String?> {
        val answers = LinkedBlockingQueue<Pair<Boolean, String?>>()
        val request = HttpRequestParams().apply { url = base + path; this.params = params }
        // sendRequest returns true when it takes the request; the answer comes only through the
        // callback.
        assertTrue(HttpClientEvents.sendRequest(request, method) { ok, content -> answers.put(ok to content) })
        // poll returns null on timeout, and the !! turns that into a test failure.
        return answers.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun sendRequestGetsAndPosts() {
        // GET turns the JSON params into a query string (q=2048) and sends no content type and an
        // empty body.
        assertEquals(true to "GET q=2048 null ", send(HttpRequestMethods.GET, "/a", """{"q":"2048"}"""))
        // POST sends the JSON unchanged as the body with a UTF-8 JSON content type and no query.
        assertEquals(true to """POST null application/json;charset=utf-8 {"best":2048}""",
            send(HttpRequestMethods.POST, "/a", """{"best":2048}"""))
        // A 404 reports false but still hands over the echoed body.
        assertEquals(false to "GET null null ", send(HttpRequestMethods.GET, "/missing", null))
    }

    @Test
    fun failedRequestKeepsItsParametersAndAnswerOutOfTheLog() {
        assertEquals(false, send(HttpRequestMethods.POST, "/missing", """{"password":"tile2048"}""").first)
        // No log message may contain the parameter value, whether from the request or from the
        // echoed answer.
        assertTrue(ShadowLog.getLogs().none { "tile2048" in it.msg })
    }

    @Test
    fun pageGetIsAnsweredThroughDispatchResponse() {
        val page = TestPage.launch()
        // Map params are encoded into the query, apostrophe included; the server's getQuery
        // decodes them back to it's.
        assertTrue(page.post("HttpClient", "GET", mapOf("url" to "$base/a", "params" to mapOf("q" to "it's")), "5"))
        // The HTTP answer arrives asynchronously, so the test idles until the page holds a
        // response.
        TestPage.idleUntil { page.responses().isNotEmpty() }
        assertEquals(TestPage.Response("5", true, "GET q=it's null "), page.responses().single())
    }
}
