package app.ads

import ad.listener.AdTypeRegistrar
import android.app.Activity
import app.bridge.events.BridgeEventsContext
import app.bridge.response.BridgeResponseDispatcher
import com.evdetia.gameshell.bridge.context.JavascriptContexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.TestAnalytics
import testutil.TestPage
import testutil.TestPage.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdvertiseTest {
    private lateinit var page: TestPage

    @Before
    fun setUp() {
        TestPage.resetBus()
        TestAnalytics.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        page = TestPage.create(BridgeResponseDispatcher().apply {
            registerContext(JavascriptContexts.Advertise, AdTypeRegistrar())
            registerContext(JavascriptContexts.BridgeEvents, BridgeEventsContext())
        }, activity)
    }

    @After
    fun tearDown() = TestAnalytics.stop()

    private fun events(target: String) = page.events().filter { it.target == target }.map { it.name }

    @Test
    fun createdVideoIsPreloadedWhenTheGameIsReadyAndWatchedToItsReward() {
        val created = page.send("Advertise", "VideoAd.createAdvertise", mapOf("type" to "Rewarded", "config" to mapOf("id" to "rewarded-2")))
        assertEquals(true, created.getBoolean("data"))
        val rewarded = mapOf("type" to "Rewarded", "scene" to "level-end")
        assertEquals(false, page.send("Advertise", "VideoAd.isVideoReady", rewarded).getBoolean("data"))

        page.post("BridgeEvents", "Frameworks.GameReady", "", "ready")
        assertEquals(true, page.send("Advertise", "VideoAd.isVideoReady", rewarded).getBoolean("data"))

        page.post("Advertise", "VideoAd.watchVideo", rewarded, "watch")
        assertEquals(Response("watch", true, "true"), page.responses().first { it.requestId == "watch" })
        assertEquals(listOf("request", "loaded", "finish", "close"), events("AndroidVideo"))
    }

    @Test
    fun interstitialReloadsThenShows() {
        page.post("Advertise", "InterstitialAd.reload", "", "reload")
        page.post("Advertise", "InterstitialAd.show", "", "show")
        assertEquals(listOf(Response("reload", true, "true"), Response("show", true, "true")), page.responses())
        assertEquals(listOf("request", "loaded", "request", "show", "close"), events("AndroidInterstitial"))
    }

    @Test
    fun unknownTypesAndActionsAreAnsweredWithErrors() {
        page.post("Advertise", "VideoAd.watchVideo", mapOf("type" to "nope"), "video")
        page.post("Advertise", "InterstitialAd.reload", mapOf("type" to "nope"), "interstitial")
        page.post("Advertise", "InterstitialAd.hide", "", "hide")
        page.post("Advertise", "Banner.show", "", "banner")
        assertEquals(listOf("video", "interstitial", "hide", "banner"), page.responses().filter { !it.success }.map { it.requestId })
        assertFalse(page.send("Advertise", "VideoAd.fly").getBoolean("success"))
    }
}
