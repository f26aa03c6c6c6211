/*
 * Drives the Advertise bridge target through a launched test page. Each test sends or posts
 * requests and checks the answers and the AndroidVideo or AndroidInterstitial events that the page
 * receives. resetBus after each test keeps bus handlers from carrying over into the next one.
 */
package app.ads

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestPage
import testutil.TestPage.Response

@RunWith(RobolectricTestRunner::class)
class AdvertiseTest {
    private val page by lazy { TestPage.launch() }

    @After
    fun tearDown() = TestPage.resetBus()

    /**
     * Gives the names, in arrival order, of the page events sent under one target.
     */
    private fun events(target: String) = page.events().filter { it.target == target }.map { it.name }

    @Test
    fun createdVideoIsPreloadedWhenTheGameIsReadyAndWatchedToItsReward() {
        val created = page.send("Advertise", "VideoAd.createAdvertise", mapOf("type" to "Rewarded", "config" to mapOf("id" to "rewarded-2")))
        assertEquals(true, created.getBoolean("data"))
        val rewarded = mapOf("type" to "Rewarded", "scene" to "level-end")
        // Until the game reports ready, the created video does not count as ready.
        assertEquals(false, page.send("Advertise", "VideoAd.isVideoReady", rewarded).getBoolean("data"))

        // Posting GameReady makes the created ad ready, so the same query now answers true.
        page.post("BridgeEvents", "Frameworks.GameReady", "", "ready")
        assertEquals(true, page.send("Advertise", "VideoAd.isVideoReady", rewarded).getBoolean("data"))

        page.post("Advertise", "VideoAd.watchVideo", rewarded, "watch")
        assertEquals(Response("watch", true, "true"), page.responses().first { it.requestId == "watch" })
        // One watch produces the whole sequence from request through close, in this order.
        assertEquals(listOf("request", "loaded", "finish", "close"), events("AndroidVideo"))
    }

    @Test
    fun interstitialReloadsThenShows() {
        page.post("Advertise", "InterstitialAd.reload", "", "reload")
        page.post("Advertise", "InterstitialAd.show", "", "show")
        assertEquals(listOf(Response("reload", true, "true"), Response("show", true, "true")), page.responses())
        // reload requests and loads once; show requests again before it shows and closes.
        assertEquals(listOf("request", "loaded", "request", "show", "close"), events("AndroidInterstitial"))
    }

    @Test
    fun unknownTypesAndActionsAreAnsweredWithErrors() {
        page.post("Advertise", "VideoAd.watchVideo", mapOf("type" to "nope"), "video")
        page.post("Advertise", "InterstitialAd.reload", mapOf("type" to "nope"), "interstitial")
        page.post("Advertise", "Banner.show", "", "banner")
        // Each bad request gets one failed answer, in the order the requests were posted.
        assertEquals(listOf("video", "interstitial", "banner"), page.responses().filter { !it.success }.map { it.requestId })
        // An unknown action on a known ad kind also fails on a synchronous send.
        assertFalse(page.send("Advertise", "VideoAd.fly").getBoolean("success"))
    }
}
