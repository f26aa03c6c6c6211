/*
 * Checks app start-up and the event plumbing behind it. It covers the launch report and its
 * analytics log line, a launch without an SDK centre, how the EventBus fans events out, how a
 * ReportTranslator renames or drops reports, and that PlatformBuilder registers only for its own
 * publisher. Reports are delivered later, so each check idles the looper first.
 */
package app.game

import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.report.BaseReporter
import app.report.TranslatorRegistry
import app.report.filter.ReportTranslator
import app.report2.EventReporter
import app.sdk.center.SdkCenter
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.platform.PublisherType
import com.evdetia.gameshell.report.ReportEvent
import com.evdetia.gameshell.report.center.EventReportCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import platform.PlatformBuilder
import platform.PlatformFactory
import testutil.ReportLog
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = TestPage.resetBus()

    @Test
    fun startRecordsTheLaunchWithItsSdkResultUnderItsReportName() {
        val reports = ReportLog.register()
        TestPage.idle()
        assertEquals(true, reports.events.single { it.eventName == "ApplicationLaunch" }.args["sdkInit"])
        val launches = ShadowLog.getLogsForTag("MobclickAgent").map { it.msg }.filter { "app_launch" in it }
        // The analytics log records the launch as app_launch, with the Boolean sdkInit written as
        // 1.
        assertEquals(listOf("onEventObject: app_launch {sdkInit=1}"), launches)
    }

    /**
     * Under the plain GameShellApp application, the launch records sdkInit false, because no SDK
     * centre is set up.
     */
    @Test
    @Config(application = GameShellApp::class)
    fun startWithoutAnSdkCentreRecordsAFailedLaunch() {
        val reports = ReportLog.register()
        TestPage.idle()
        assertEquals(false, reports.events.single { it.eventName == "ApplicationLaunch" }.args["sdkInit"])
    }

    @Test
    fun busHandsAnEventToEveryHandlerAndReturnsTheirAnswers() {
        val seen = mutableListOf<String>()
        // Each handler records the event name, then either throws or adds its answer to the
        // event's report.
        fun handler(answer: Any?) = object : EventHandler {
            override fun handleEvent(event: Event) {
                seen += event.name
                if (answer is Exception) throw answer
                event.report.addResult(answer)
            }
        }
        listOf(handler(1), handler(IllegalStateException("broken")), handler(2)).forEach { EventBus.register(it) }
        // send skips the throwing handler's result but still reaches the third handler, so the
        // answers are 1 and 2.
        assertEquals(listOf(1, 2), EventBus.send(Event("Test.Ask")).results())
        EventBus.post(Event("Test.Later"))
        // post only queues the event: no handler has seen it until the looper runs.
        assertEquals(0, seen.count { it == "Test.Later" })
        TestPage.idle()
        // All three handlers get the posted event, the throwing one included.
        assertEquals(3, seen.count { it == "Test.Later" })
    }

    @Test
    fun translatorRenamesKnownReportsAndDropsOthers() {
        val translated = mutableListOf<ReportEvent>()
        EventReportCenter.registerReporter(object : BaseReporter() {
            init {
                // The translator uses the registry's configs; reports it has no entry for never
                // reach reportEvent.
                addTranslator(ReportTranslator(true).apply { addConfigs(TranslatorRegistry.translators) })
            }

            override fun reportEvent(event: ReportEvent) {
                translated += event
            }
        })
        EventReporter.reportEvent(ReportEvents.WeeklyActivate, mapOf("days" to 7))
        EventReporter.reportEvent(ReportEvents.IPLocationTimeOut)
        TestPage.idle()
        // WeeklyActivate arrives under its new name with its args kept; the location timeout is
        // dropped.
        val weekly = translated.single { it.eventName == "7_days_activate" }
        assertEquals(7, weekly.args["days"])
        assertTrue(translated.none { it.eventName.contains("Location") })
    }

    @Test
    fun platformBuilderRegistersForItsPublisherOnly() {
        val factory = PlatformFactory()
        PlatformBuilder(PublisherType.XiaoMai).withSdkCenter { SdkCenter() }.configure(factory)
        // Nothing is registered under Unknown, so no SDK centre is made.
        factory.publisherType = PublisherType.Unknown
        assertNull(factory.createSdkCenter())
        factory.publisherType = PublisherType.XiaoMai
        assertNotNull(factory.createSdkCenter())
    }
}
