package app.sdk

import android.app.Activity
import android.content.pm.PackageManager
import app.init.ModuleInitializer
import app.report2.EventReporter
import app.sdk.center.SdkCenter
import app.sdk.center.params.ConfigSdkParams
import app.sdk.center.params.SdkParams
import app.sdk.crash.CrashSdk
import app.sdk.webview.sdk.LoginSdk
import app.sdk.webview.update.UpdateSdk
import app.umeng.UMengSdk
import app.webview.context.RewardSdk
import app.webview.events.ConsoleEventsWebView
import app.webview.install.InstallDaysWebView
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.report.center.EventReportCenter
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkCenterTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The common params the Application gives the centre. */
    private val params = ConfigSdkParams().apply {
        setParam("Common.Context", app)
        setParam("Common.MetaData",
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData)
    }

    @Before
    fun setUp() {
        TestPage.resetBus()
        ModuleInitializer.initialize(app)
    }

    @Test
    fun centreRunsAtBothScenesAndTheLaunchReportReachesUMengOnce() {
        val reportCenter = EventReportCenter()
        EventUtils.registerListener("Common.Report") { reportCenter.handle(it) }
        val center = SdkCenter().apply {
            listOf(UMengSdk(), HttpClient(), LoginSdk(), ConsoleEventsWebView(), InstallDaysWebView(),
                RewardSdk(), CrashSdk(), UpdateSdk()).forEach { addSdk(it) }
            setParams(params)
        }
        assertTrue(center.initialize(InitializeScene.ApplicationRun))
        params.setParam("Common.Activity", Robolectric.buildActivity(Activity::class.java).setup().get())
        assertTrue(center.initialize(InitializeScene.ActivityRun))

        EventReporter.reportEvent(ReportEvents.ApplicationLaunch, mapOf("sdkInit" to true))
        TestPage.idle()
        assertEquals(1, ShadowLog.getLogsForTag("UMConfigure").count { it.msg.startsWith("init:") })
        val launches = ShadowLog.getLogsForTag("MobclickAgent").filter { "app_launch" in it.msg }
        assertEquals(listOf("onEventObject: app_launch {sdkInit=1}"), launches.map { it.msg })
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
        center.setParams(ConfigSdkParams().apply { setParam("Common.Context", app) })
        assertFalse(center.initialize(InitializeScene.ApplicationRun))
        assertFalse(finished || centreFinished)
    }
}
