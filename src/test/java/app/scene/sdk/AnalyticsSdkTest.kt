package app.scene.sdk

import android.app.Application
import android.os.Looper
import app.game.BuildConfig
import app.net.request.RequestQueues
import app.service.ServiceManager
import app.webview.actionbar.SuperPropertiesStore
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.xmiles.sceneadsdk.base.services.IUserService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.TestAnalytics
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsSdkTest {

    @Before
    fun setUp() {
        TestPage.resetBus()
    }

    @After
    fun tearDown() = TestAnalytics.stop()

    private fun start() = TestAnalytics.start()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun applicationStartInitialisesTheReporterFromTheManifest() {
        assertTrue(start())
        assertTrue(AnalyticsReporter.isInitialized())
        assertEquals("ironsource-app-key", AnalyticsReporter.getParams().appKey)
        assertEquals(BuildConfig.PROJECT_NAME, AnalyticsReporter.getPrdid())
    }

    @Test
    fun trackSendsTheEventWithTheSuperProperties() {
        start()
        SuperPropertiesStore().setSuperProperties(JSONObject().put("board", "4x4"))
        val queued = mutableListOf<Request<*>>()
        val queue = RequestQueues.getQueue(RuntimeEnvironment.getApplication())
        val listener = RequestQueue.RequestEventListener { request, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) queued += request
        }
        queue.addRequestEventListener(listener)
        AnalyticsReporter.track("game_over", JSONObject().put("score", 2048))
        queue.removeRequestEventListener(listener)

        val event = JSONObject(String(queued.single().body)).getJSONObject("data")
        assertEquals("game_over", event.getString("event"))
        assertEquals("4x4", event.getJSONObject("properties").getString("board"))
        assertEquals(2048, event.getJSONObject("properties").getInt("score"))
    }

    @Test
    fun accountCallsThatFailAnswerTheirErrorListenerOnce() {
        start()
        val service = ServiceManager.getService(IUserService::class.java)!!
        val answers = mutableListOf<Any?>()
        service.loginByAdHead({ answers += it }, { answers += it })
        service.uploadAFConversionData("{}", null, { answers += it })
        idleUntil { answers.size >= 2 }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, answers.size)
        assertTrue(answers.all { it is VolleyError })
    }
}
