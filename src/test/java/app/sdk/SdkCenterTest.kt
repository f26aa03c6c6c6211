/*
 * Tests the SDK centre and the install-day counter. Launching runs the centre, reports its success
 * and initialises UMeng once. A centre whose first SDK fails returns false without finishing the
 * next SDK or itself. An install counts as a day old from the most recent midnight at UTC-8.
 */
package app.sdk

import app.sdk.center.SdkCenter
import app.sdk.center.params.ConfigSdkParams
import app.sdk.center.params.SdkParams
import app.umeng.UMengSdk
import app.util2.InstallTimer
import app.util2.prefs.PrefsStore
import com.evdetia.gameshell.sdk.InitializeScene
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import testutil.ReportLog
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
class SdkCenterTest {
    @After
    fun tearDown() = TestPage.resetBus()

    @Test
    fun centreRunsAtBothScenesAndInitialisesUMengOnce() {
        // Registered before launch so that the centre's report from the activity start is
        // captured.
        val reports = ReportLog.register()
        TestPage.launch()
        assertEquals(true, reports.events.single { it.eventName == "ActivityInitSdkCenter" }.args["success"])
        assertEquals(1, ShadowLog.getLogsForTag("UMConfigure").count { it.msg.startsWith("init:") })
    }

    @Test
    fun aFailingSdkStopsTheCentre() {
        var finished = false
        var centreFinished = false
        val center = object : SdkCenter() {
            override fun onInitialize() = true.also { centreFinished = true }
        }
        center.addSdk(UMengSdk())
        center.addSdk(object : SceneSdk {
            override val name = "Recorder"
            override fun isSupported(scene: String) = true
            override fun runScene(scene: String, configs: SdkParams?) = true
            override fun finishInitialize(scene: String) = true.also { finished = true }
        })
        // No UMeng app key: UMeng fails at start.
        center.setParams(ConfigSdkParams().apply { setParam("Common.Context", RuntimeEnvironment.getApplication()) })
        assertFalse(center.initialize(InitializeScene.ApplicationRun))
        assertFalse(finished || centreFinished)
    }

    @Test
    fun installDaysCountDaysThatTurnAtMidnightUtcMinusEight() {
        val hour = 3_600_000L
        // This is the latest time whose offset by minus 8 h is a whole number of days, that is
        // 08:00 UTC. At 10:00 UTC it is 08:00 that day; at 05:00 UTC it is 08:00 the day before.
        val midnight = (System.currentTimeMillis() - 8 * hour) / (24 * hour) * (24 * hour) + 8 * hour
        // One millisecond before that boundary counts as a day; at the boundary itself it counts
        // as none.
        PrefsStore.putLong("InstallTime", midnight - 1)
        assertEquals(1L, InstallTimer().daysInstalled)
        PrefsStore.putLong("InstallTime", midnight)
        assertEquals(0L, InstallTimer().daysInstalled)
    }
}
