/*
 * Checks the page bridge end to end: LocalStorage save, load and delete; errors for unknown
 * targets, unknown actions and text that is not JSON; page events reaching the EventBus; and page
 * reports reaching registered reporters. A send is answered at once as JSON. A post returns a
 * Boolean, and its answer shows up later among the page's responses.
 */
package app.bridge

import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.ReportLog
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private val page by lazy { TestPage.launch() }

    @After
    fun tearDown() = TestPage.resetBus()

    @Test
    fun localStorageSavesLoadsAndDeletes() {
        val entry = mapOf("key" to "best", "value" to "2048")
        assertEquals(true, page.send("LocalStorage", "save", entry).getBoolean("success"))
        assertEquals("2048", page.send("LocalStorage", "load", mapOf("key" to "best")).getString("data"))
        assertTrue(page.send("LocalStorage", "delete", mapOf("key" to "best")).getBoolean("success"))
        // After delete, load still succeeds but answers with null data.
        assertEquals(null, page.send("LocalStorage", "load", mapOf("key" to "best")).getString("data"))
    }

    @Test
    fun unknownTargetsAndBadRequestsAreErrors() {
        assertFalse(page.send("Nowhere", "load").getBoolean("success"))
        assertFalse(page.send("LocalStorage", "fly", mapOf("key" to "k")).getBoolean("success"))
        // Text that is not JSON still gets a JSON answer with success false, while postRequest
        // refuses it by returning false.
        val bad = page.bridge.sendRequest("{not json")
        assertFalse(com.alibaba.fastjson.JSON.parseObject(bad).getBoolean("success"))
        assertFalse(page.bridge.postRequest("{not json"))
    }

    @Test
    fun pageEventReachesTheBus() {
        val received = mutableListOf<Event>()
        // The handler is registered straight on the bus, so it sees the page's args just as the
        // page sent them.
        EventBus.register(object : EventHandler {
            override fun handleEvent(event: Event) {
                if (event.name == "Frameworks.GameReady") received += event
            }
        })
        assertTrue(page.post("BridgeEvents", "Frameworks.GameReady", mapOf("level" to 3), "7"))
        assertEquals(3, received.single().getInt("level"))
        // A post is answered exactly once, with its request id, success and the text true.
        assertEquals(TestPage.Response("7", true, "true"), page.responses().single())
    }

    @Test
    fun pageReportWithANameReachesTheReportersAndOneWithoutIsAFail() {
        val reports = ReportLog.register()
        val report = mapOf("name" to "level_up", "args" to mapOf("level" to 3))
        assertTrue(page.send("Report", "report", report).getBoolean("success"))
        // Reports reach the reporters later, so the looper is idled before the check.
        TestPage.idle()
        assertEquals(3, reports.events.single { it.eventName == "level_up" }.args["level"])
        // A report without a name is refused.
        assertFalse(page.send("Report", "report", mapOf("args" to mapOf("level" to 3))).getBoolean("success"))
    }
}
