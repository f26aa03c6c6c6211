/*
 * Checks the Analytics SDK after the app's own start: its initialise result and reporter settings,
 * the body of a tracked event on the shared Volley queue, and that failing account calls on the
 * user service report each error once. Requests go out but never get an answer, so the third test
 * waits on failures.
 */
package app.scene.sdk

import app.game.BuildConfig
import app.game.GameShellApp
import app.net.request.RequestQueues
import app.service.ServiceManager
import app.webview.actionbar.SuperPropertiesStore
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import com.evdetia.gameshell.sdk.InitializeScene
import com.xmiles.sceneadsdk.base.services.IUserService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestPage

/** The app's start has run the Analytics SDK; its servers (`.example` hosts) never answer. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsSdkTest {
    @After
    fun tearDown() = TestPage.resetBus()

    @Test
    fun applicationStartInitialisesTheReporterFromTheManifest() {
        val sdk = GameShellApp.instance.getSdkCenter().getSdk("Analytics")!!
        // The result the SDK kept from the app's start.
        assertTrue(sdk.initialize(InitializeScene.ApplicationRun.name, null))
        assertTrue(AnalyticsReporter.isInitialized())
        assertEquals("ironsource-app-key", AnalyticsReporter.getParams().appKey)
        assertEquals(BuildConfig.PROJECT_NAME, AnalyticsReporter.getPrdid())
    }

    @Test
    fun trackSendsTheEventWithTheSuperProperties() {
        SuperPropertiesStore().setSuperProperties(JSONObject().put("board", "4x4"))
        val queued = mutableListOf<Request<*>>()
        val queue = RequestQueues.getQueue(RuntimeEnvironment.getApplication())
        // Only requests queued while the listener is attached are kept. It is removed right after
        // track, so the event must be queued before track returns, and single() below demands
        // exactly one.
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
        val service = ServiceManager.getService(IUserService::class.java)!!
        val answers = mutableListOf<Any?>()
        // Login appends from both its success and its error callback, so a call answered twice
        // would show up as an extra entry.
        service.loginByAdHead({ answers += it }, { answers += it })
        service.uploadAFConversionData("{}", null, { answers += it })
        TestPage.idleUntil { answers.size >= 2 }
        // Once two answers have arrived, a further 200 ms of real time and one more idle give any
        // late second callback a chance to land before the count is checked.
        Thread.sleep(200)
        TestPage.idle()
        assertEquals(2, answers.size)
        assertTrue(answers.all { it is VolleyError })
    }
}
