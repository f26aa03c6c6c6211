/*
 * Checks the WebView screens reached from the main page. A WebView open request starts the pop-up
 * activity with the URL and index; that activity loads the URL and, once destroyed, sends the page
 * a closed event. Requests that lack options or use index 0 fail and start nothing. A followed
 * link is taken over, opening the link screen, only after the page has finished loading.
 */
package app.webview

import android.webkit.WebView
import com.evdetia.gameshell.R
import com.evdetia.gameshell.activity.NewAdFlyWebViewActivity
import com.evdetia.gameshell.activity.webview.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
class WebViewScreensTest {
    @After
    fun tearDown() = TestPage.resetBus()

    /**
     * Pops the next intent the application was asked to start, or null when there is none, so each
     * call consumes one.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun pageOpensAPopUpWebViewAndHearsWhenItCloses() {
        val page = TestPage.launch()
        val open = mapOf("index" to 2, "options" to mapOf("url" to "https://example.com/offer"))
        assertTrue(page.send("WebView", "open", open).getBoolean("success"))
        val intent = nextStarted()
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.com/offer", intent.getStringExtra("url"))
        assertEquals(2, intent.getIntExtra("index", 0))

        // Robolectric does not run the intent; building the activity from it plays the system's
        // part.
        val popUp = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup()
        assertEquals("https://example.com/offer",
            shadowOf(popUp.get().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        popUp.pause().stop().destroy()
        TestPage.idle()
        // The close reaches the page as an onEvent script that TestPage records.
        val closed = page.events().single { it.target == "AndroidWebView" }
        assertEquals("closed", closed.name)
    }

    @Test
    fun openWithoutIndexOrOptionsIsAnError() {
        val page = TestPage.launch()
        val url = mapOf("url" to "https://example.com/")
        assertFalse(page.send("WebView", "open", mapOf("index" to 0, "options" to url)).getBoolean("success"))
        assertFalse(page.send("WebView", "open", mapOf("index" to 1)).getBoolean("success"))
        assertNull(nextStarted())
    }

    @Test
    fun linkFollowedAfterThePageLoadedOpensTheLinkScreen() {
        val page = TestPage.launch()
        val webView = page.activity.findViewById<WebView>(R.id.web_view)!!
        val client = shadowOf(webView).webViewClient
        val link = TestPage.link("https://example.com/ad")
        // Before onPageFinished the client does not take the link over.
        assertFalse(client.shouldOverrideUrlLoading(webView, link))
        client.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertTrue(client.shouldOverrideUrlLoading(webView, link))
        val intent = nextStarted()
        assertEquals(NewAdFlyWebViewActivity::class.java.name, intent.component!!.className)
        assertEquals("https://example.com/ad", intent.getStringExtra("url"))
    }
}
