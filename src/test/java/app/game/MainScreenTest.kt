/*
 * Launches the main screen under Robolectric and follows the game's first load. The built-in
 * package is extracted into the cache with the bridge script in its index.html, and the WebView
 * loads that file. Further tests cover a second start reusing the files, non-JSON cloud config,
 * broken meta, and back showing loading while the workflow reruns. ReportLog names show which
 * steps ran.
 */
package app.game

import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import android.webkit.WebView
import app.builtin.AppStorage
import app.builtin.BuiltinPackageManager
import app.workflow.ZipPackWorkflow
import com.evdetia.gameshell.R
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs.FailedReason
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.ReportLog
import testutil.TestPage
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @After
    fun tearDown() = TestPage.resetBus()

    /**
     * Returns the URL the shadow WebView loaded last, or null before any load.
     */
    private fun loadedUrl(page: TestPage) =
        shadowOf(page.activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl

    @Test
    fun launcherExtractsTheBuiltInGameAndLoadsItWithTheBridge() {
        val reports = ReportLog.register()
        val page = TestPage.launch()
        val index = File(AppStorage.cachedPackageDir(), "index.html")
        // The extracted index must contain the window['_abr_'] bridge object that page events go
        // through.
        assertTrue(index.readText().contains("window['_abr_']"))
        // The WebView loads the local file with showSelectLang=0 as its query.
        assertEquals("file://${index.absolutePath}?showSelectLang=0", loadedUrl(page))
        assertEquals(1, reports.names().count { it == "BuiltinPackageExtractSuccess" })
        // After the built-in load, getVersion answers 1.18.20.
        assertEquals("1.18.20", page.send("Android", "getVersion").getString("data"))
    }

    @Test
    fun cloudConfigThatIsNotJsonStillLetsTheGameLoad() {
        // A local server that answers 200 with a body that is not JSON.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { it.write("not json".toByteArray()) }
        }
        val app = RuntimeEnvironment.getApplication()
        // Points launchCloudUrl in the app's meta-data at that server before the launch reads it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
            .putString("launchCloudUrl", "http://127.0.0.1:${server.address.port}")
        val page = TestPage.launch()
        // The cloud fetch runs asynchronously, so the test idles until some URL has been loaded.
        TestPage.idleUntil { loadedUrl(page) != null }
        server.stop(0)
        // Despite the bad config, the local index still loads.
        assertTrue(loadedUrl(page)!!.endsWith("index.html?showSelectLang=0"))
    }

    @Test
    fun secondStartLoadsTheExtractedGameWithoutExtracting() {
        val reports = ReportLog.register()
        val first = TestPage.launch()
        // The first activity is torn down before the second launch starts.
        first.controller.pause().stop().destroy()
        assertEquals(loadedUrl(first), loadedUrl(TestPage.launch()))
        // Both starts run the workflow, but only the first one extracts.
        assertEquals(2, reports.names().count { it == "WorkflowStart" })
        assertEquals(listOf("BuiltinPackageExtractSuccess"), reports.names().filter { it.startsWith("BuiltinPackageExtract") })
    }

    @Test
    fun brokenMetaIsReportedAsExtractFailure() {
        val reports = ReportLog.register()
        val app = RuntimeEnvironment.getApplication()
        @Suppress("DEPRECATION")
        val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getString(id: Int): String =
                if (id == R.string.app_bundle_meta_file_name) "sg/privacy/main.html" else app.getString(id)
        }
        val brokenMeta = object : ContextWrapper(app) {
            override fun getResources() = resources
        }
        // tryExtractPackage returns false, and the failure report gives BadConfig as its reason.
        assertFalse(BuiltinPackageManager(brokenMeta).tryExtractPackage(ZipPackWorkflow.ExtractCallback()))
        TestPage.idle()
        val failed = reports.events.single { it.eventName == "BuiltinPackageExtractFailed" }
        assertEquals(FailedReason.BadConfig, failed.args["reason"])
    }

    @Test
    fun backShowsLoadingAndRunsTheWorkflowAgain() {
        val reports = ReportLog.register()
        val page = TestPage.launch()
        val activity = page.activity
        val progress = activity.findViewById<View>(R.id.progress_bar)!!
        val webView = activity.findViewById<View>(R.id.web_view)!!
        assertEquals(View.GONE, progress.visibility)

        // Back on the main screen does not finish it: loading shows, the WebView hides and the
        // workflow starts again.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, webView.visibility)
        TestPage.idle()
        // Once the looper is idled, the rerun has finished and the WebView is shown again.
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(2, reports.names().count { it == "WorkflowStart" })
        assertFalse(activity.isFinishing)
    }
}
