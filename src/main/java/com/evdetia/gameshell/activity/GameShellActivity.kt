/*
 * On creation the screen builds its attachments from the platform factory and attaches each one to
 * itself. From then on it routes work to them. Every bus event goes to each attachment, except
 * Activity.GoBack, which instead asks each one to consume the back press. The screen also runs
 * posted UI work on the main thread, evaluates scripts in its web_view WebView and forwards
 * permission results. An attachment whose attach fails is only logged: it stays in the list and
 * still gets events and back presses.
 */
package com.evdetia.gameshell.activity

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import app.activity.attachment.Attachment
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.game.GameShellApp
import app.javascript.JavascriptEvaluator
import app.permission.PermissionRequestUtils
import app.report2.EventReporter
import app.uithread.UiThreadWork
import app.uithread.UiThreadWorkHost
import com.evdetia.gameshell.R
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * The main screen: the game page's WebView, run by the attachments of the publisher's registry.
 * It hands them the bus events and the back presses, and runs the bridge's scripts in the page.
 */
class GameShellActivity : BaseActivity(), EventHandler, UiThreadWorkHost, JavascriptEvaluator {

    private val attachments: MutableList<Attachment> = mutableListOf()

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_game_shell)
        EventReporter.reportEvent(ReportEvents.ActivityExecuteMain)
        PermissionRequestUtils.attachActivity(this)

        val registry = GameShellApp.instance.getPlatformFactory().createAttachmentsFactory()
        // A null registry, a null list or null entries just leave fewer attachments, possibly
        // none.
        registry?.createAll()?.filterNotNull()?.let { attachments.addAll(it) }
        attachments.forEach {
            if (!it.attachTo(this)) Log.w(TAG, "onCreateActivity: attach failed! attachment=>[$it]")
        }
    }

    override fun handleEvent(event: Event) {
        if (event.name == "Activity.GoBack") {
            // Every attachment is asked, whatever an earlier one returned, and the event does not
            // also reach handleEvent.
            attachments.forEach { it.consumeBackPress() }
            return
        }
        attachments.forEach { it.handleEvent(event) }
    }

    override fun postUiThreadWork(uiThreadWork: UiThreadWork) {
        runOnUiThread { uiThreadWork.run() }
    }

    override fun evaluateJavascript(javascriptContext: String) {
        // If the layout has no web_view, the script is dropped without a callback.
        findViewById<WebView>(R.id.web_view)?.evaluateJavascript(javascriptContext, null)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionRequestUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    companion object {
        private const val TAG = "GameShellActivity"
    }
}
