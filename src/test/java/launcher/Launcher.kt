/*
 * Starts the app's launcher activity under Robolectric and replays a script of page requests and
 * user actions, printing what follows each step. Each line is split into a kind and its argument,
 * then acted on through the TestPage wrapper of the registered _ab_ bridge or through the activity
 * controller. After each step the main looper is idled and printNews reports new page scripts,
 * started activities and the front dialog. Request ids of posted requests are matched against
 * answers found in scripts, and any still open at the end get up to five more seconds.
 */
package launcher

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.bridge.JsBridge
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testutil.TestPage
import java.io.File
import java.time.Duration

/**
 * The start command (see README): runs the app under Robolectric from its manifest, launches its
 * MAIN/LAUNCHER activity and prints what happens; then, for each line of the file named by
 * -Dlauncher.requests, plays the page's part (`send <request json>`, `post <request json>`) or the
 * host's and the user's (`wait <seconds>`, `back`, `link <url>`, `tap <text>`, `restart`).
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var controller: ActivityController<Activity>
    private var webView: WebView? = null
    private var page: TestPage? = null
    /**
     * Counts how many of the page's scripts have already been printed; it is reset with each new
     * page.
     */
    private var seen = 0
    /**
     * Records whether the WebView client has been told the page finished, which followLink needs
     * before asking it to take a link over.
     */
    private var pageFinished = false
    private var dialogShown: Dialog? = null
    private val posted = mutableListOf<String>()
    private val answered = mutableSetOf<String>()

    @Test
    fun start() {
        ShadowLog.stream = System.out
        println("== Application: ${app.javaClass.name}")
        startMainScreen()
        // Without the property, or with it empty, only the startup is printed.
        val file = System.getProperty("launcher.requests")?.takeIf { it.isNotEmpty() } ?: return
        File(file).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val (kind, rest) = (line.split(Regex("\\s+"), 2) + "").take(2)
            println("== $kind $rest")
            // A main screen without the bridge stops the run at its first script line.
            val bridge = page?.bridge ?: error("no _ab_ on the WebView")
            when (kind) {
                "send" -> println("<< answer: ${bridge.sendRequest(rest)}")
                "post" -> {
                    println("<< taken: ${bridge.postRequest(rest)}")
                    posted += requestId(rest)
                }
                "wait" -> passTime(Duration.ofMillis((rest.toDouble() * 1000).toLong())) { false }
                "back" -> {
                    @Suppress("DEPRECATION")
                    controller.get().onBackPressed()
                    // Cleared so that the next link first tells the client again that the page
                    // finished.
                    pageFinished = false
                }
                "link" -> followLink(rest)
                "tap" -> tap(rest)
                "restart" -> {
                    controller.pause().stop().destroy()
                    startMainScreen()
                }
                else -> println("<< unknown line kind [$kind]")
            }
            idle()
            // After a tap the front dialog is printed even when it is the same one, since its text
            // may have changed.
            printNews(showDialog = kind == "tap")
            if (kind == "back") println("<< WebView loaded: ${loadedUrl()}")
        }
        // Recomputed on each call, because answered grows while time passes.
        val unanswered = { posted - answered }
        if (unanswered().isNotEmpty()) {
            println("== awaiting answers to ${unanswered()}")
            passTime(Duration.ofSeconds(5)) { unanswered().isEmpty() }
            if (unanswered().isNotEmpty()) println("<< no answer to ${unanswered()}")
        }
    }

    /** Starts the launcher activity as the system does and plays the page against the `_ab_` it registered. */
    private fun startMainScreen() {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        controller = Robolectric.buildActivity(activityClass, intent).setup()
        idle()
        println("== Activity: ${controller.get().javaClass.name}")
        webView = controller.get().findViewById(R.id.web_view)
        println("== WebView loaded: ${loadedUrl()}")
        // This is null when no _ab_ interface was added or it is not a JsBridge; page then stays
        // null.
        val bridge = webView?.let { shadowOf(it).getJavascriptInterface("_ab_") } as? JsBridge
        println("== _ab_ registered: ${bridge != null}")
        page = bridge?.let { TestPage.of(it) }
        seen = 0
        pageFinished = false
    }

    private fun loadedUrl() = webView?.let { shadowOf(it).lastLoadedUrl }

    private fun requestId(json: String) = runCatching { JSON.parseObject(json).getString("requestId") }.getOrNull() ?: ""

    /** The main looper's clock advances by [time] and other threads get as much real time, or less once [done]. */
    private fun passTime(time: Duration, done: () -> Boolean) {
        val step = Duration.ofMillis(100)
        var left = time
        while (!left.isNegative && !left.isZero && !done()) {
            // Time passes in steps of at most 100 ms, so 250 ms passes as 100, 100 and 50. Each
            // step runs both on the looper clock and as real sleep, with news printed after it.
            val now = if (left < step) left else step
            shadowOf(Looper.getMainLooper()).idleFor(now)
            Thread.sleep(now.toMillis())
            left -= now
            printNews()
        }
    }

    /** The page follows a link once it has finished loading: the app's WebView client is asked. */
    private fun followLink(url: String) {
        val view = webView ?: error("no WebView")
        val client = shadowOf(view).webViewClient
        if (!pageFinished) {
            client.onPageFinished(view, loadedUrl())
            pageFinished = true
        }
        println("<< override: ${client.shouldOverrideUrlLoading(view, TestPage.link(url))}")
    }

    private fun frontDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun textViews(view: View?): List<TextView> = when (view) {
        null -> emptyList()
        is TextView -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps, in the dialog in front, the link or the button whose text holds [text]. */
    private fun tap(text: String) {
        // Nothing is tapped or printed when no dialog is showing.
        val views = textViews(frontDialog()?.window?.decorView ?: return)
        for (view in views) {
            val spanned = view.text as? Spanned ?: continue
            // Links are tried first, in view order: the first span whose covered text holds the
            // given text is clicked.
            val span = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).firstOrNull {
                spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)).contains(text)
            } ?: continue
            return span.onClick(view).also { println("<< tapped link in ${view.javaClass.simpleName}") }
        }
        val button = views.firstOrNull { it.hasOnClickListeners() && it.text.contains(text) }
            ?: return println("<< nothing to tap holds [$text]")
        button.performClick()
        println("<< tapped [${button.text}]")
    }

    /** Prints the scripts that reached the page, the activities started and a dialog newly in front. */
    private fun printNews(showDialog: Boolean = false) {
        page?.let { page ->
            page.scripts.drop(seen).forEach { println("<< script: $it") }
            seen = page.scripts.size
            answered += page.responses().map { it.requestId }
        }
        // Drains every activity start recorded since the last call.
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { println("<< started: $it ${it.extras}") }
        val dialog = frontDialog()
        if (dialog === dialogShown && !showDialog) return
        dialogShown = dialog
        if (dialog == null) return println("<< no dialog showing")
        println("<< dialog showing: ${dialog.javaClass.name}")
        // Each line break, with the spaces around it, becomes a slash between spaces so that a
        // text stays on one line.
        textViews(dialog.window?.decorView).forEach { println("<<   | ${it.text.trim().replace(Regex("\\s*\n\\s*"), " / ")}") }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
