/*
 * Runs the package upgrade end to end against a local HTTP server. The server offers an
 * upgrade.json naming a version, its zip MD5 and its file MD5s, plus the zip itself, and the test
 * waits for the observer's outcome. Success must unpack the zip, keep the climbing entry out of
 * the package dir and have the next launch load the new index. A wrong MD5, a truncated zip or a
 * version no newer than 1.0.0 must each fail with its own reason and leave the current version
 * unchanged.
 */
package app.upgrade

import android.os.Looper
import android.webkit.WebView
import app.builtin.AppStorage
import app.builtin.UpgradeObserver
import com.evdetia.gameshell.R
import com.evdetia.gameshell.upgrade.UpgradeFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeManager
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.TestPage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    /**
     * Port 0 takes a free port. JUnit builds a fresh instance per test, so each test gets its own
     * server, which tearDown stops.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }

    @After
    fun tearDown() {
        server.stop(0)
        TestPage.resetBus()
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private val index = "<html>version 1.0.1</html>".toByteArray()
    private val zip = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use {
            it.putNextEntry(ZipEntry("index.html"))
            it.write(index)
            // This entry's name climbs out of the unpack directory; the first test checks that no
            // outside.html lands in the package dir.
            it.putNextEntry(ZipEntry("../outside.html"))
            it.write(index)
        }
    }.toByteArray()

    private fun serve(path: String, body: ByteArray) = server.createContext(path) { exchange ->
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Serves upgrade.json offering [version] with the zip's MD5 given as [md5], and the zip. */
    private fun offer(version: String, md5: String, body: ByteArray = zip) {
        val latest = """{"version":"$version","md5":"$md5","files":[{"name":"index.html","md5":"${md5(index)}"}]}"""
        serve("/packages/upgrade.json", """{"code":200,"data":{"latest":$latest}}""".toByteArray())
        serve("/packages/$version.zip", body)
    }

    /** Runs an upgrade against this machine's server and returns how it ended. */
    private fun upgrade(): Any {
        val outcome = LinkedBlockingQueue<Any>()
        // Points the manager at this server's port in place of its asset host.
        UpgradeManager().apply { setAssetServerHost("http://127.0.0.1:${server.address.port}") }
            .startUpgrade(object : UpgradeObserver {
                override fun onUpgradeSuccess(newPackageVersion: String) = outcome.put(newPackageVersion)
                override fun onUpgradeFailed(upgradeFailedArgs: UpgradeFailedArgs) = outcome.put(upgradeFailedArgs)
            })
        // Advances the main looper's clock so that posted or delayed steps run. The queue is then
        // polled in real time because the observer may be called from another thread, and the
        // unwrap fails the test when nothing arrives within 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        return outcome.poll(10, TimeUnit.SECONDS)!!
    }

    private fun loadedUrl(page: TestPage) =
        shadowOf(page.activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl!!

    @Test
    fun newerPackageIsUnpackedAndLoadedOnTheNextStart() {
        val first = TestPage.launch()
        assertEquals("1.0.0", AppStorage.currentVersion())
        offer("1.0.1", md5(zip))
        assertEquals("1.0.1", upgrade())
        assertFalse(File(AppStorage.getPackageDir(), "outside.html").exists())
        first.controller.pause().stop().destroy()
        assertTrue(loadedUrl(TestPage.launch()).contains("/packages/1.0.1/index.html"))
    }

    @Test
    fun packageWithTheWrongMd5IsRefused() {
        TestPage.launch()
        offer("1.0.1", "0".repeat(32))
        assertEquals(UpgradeFailedArgs.FailedReason.DownloadFailed, (upgrade() as UpgradeFailedArgs).reason)
        assertEquals("1.0.0", AppStorage.currentVersion())
    }

    @Test
    fun packageCutShortIsReportedAsUnzipFailure() {
        TestPage.launch()
        // Only the first 35 bytes are served, offered with their own MD5, so the download check
        // passes and the failure comes at unpacking.
        val cut = zip.copyOf(35)
        offer("1.0.1", md5(cut), cut)
        assertEquals(UpgradeFailedArgs.FailedReason.UnzipFailed, (upgrade() as UpgradeFailedArgs).reason)
        assertEquals("1.0.0", AppStorage.currentVersion())
    }

    @Test
    fun noNewerVersionLeavesThePackageAsItWas() {
        TestPage.launch()
        // 1.0.10 counts as newer than 1.0.0 and 0.9.99 does not; offering 1.0.0 itself then ends
        // at the version request.
        assertTrue(AppStorage.isNewerThanCurrent("1.0.10"))
        assertFalse(AppStorage.isNewerThanCurrent("0.9.99"))
        offer("1.0.0", md5(zip))
        assertEquals(UpgradeFailedArgs.FailedReason.RequestLatestVersion, (upgrade() as UpgradeFailedArgs).reason)
        assertEquals("1.0.0", AppStorage.currentVersion())
    }
}
