package launcher

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import app.bridge.JsBridge
import com.evdetia.gameshell.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testutil.TestPage
import java.io.File

/**
 * The start command (see README): runs the app under Robolectric from its manifest, launches its
 * MAIN/LAUNCHER activity and prints what happens; then plays the page's part for each line of the
 * file named by -Dlauncher.requests (`send <request json>` or `post <request json>`).
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        ShadowLog.stream = System.out
        val app = RuntimeEnvironment.getApplication()
        println("== Application: ${app.javaClass.name}")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        idle()
        println("== Activity: ${activity.javaClass.name}")
        val webView = activity.findViewById<WebView>(R.id.web_view)
        println("== WebView loaded: ${webView?.let { shadowOf(it).lastLoadedUrl }}")
        val bridge = webView?.let { shadowOf(it).getJavascriptInterface("_ab_") } as? JsBridge
        println("== _ab_ registered: ${bridge != null}")
        val file = System.getProperty("launcher.requests")?.takeIf { it.isNotEmpty() } ?: return
        val page = TestPage.of(bridge ?: error("no _ab_ on the WebView"))
        File(file).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val (kind, json) = line.split(Regex("\\s+"), 2)
            val seen = page.scripts.size
            println("== $kind $json")
            when (kind) {
                "send" -> println("<< answer: ${bridge.sendRequest(json)}")
                "post" -> println("<< taken: ${bridge.postRequest(json)}")
                else -> println("<< unknown line kind [$kind]")
            }
            idle()
            page.scripts.drop(seen).forEach { println("<< script: $it") }
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("<< started: $it ${it.extras}") }
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("<< dialog showing: $it") }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
