/*
 * Opens WebView link targets in a separate activity instead of the current page. It stays idle
 * until the first page-finished event, then registers one listener for url-loading events. That
 * listener asks openUrl whether to divert the load and reports the answer back on the event.
 * Subclasses can override createIntent to pick the activity that is started.
 */
package com.evdetia.gameshell.activity.attachment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.activity.attachment.Attachment
import app.event.Event
import com.evdetia.gameshell.activity.NewWebViewActivity
import com.evdetia.gameshell.utils.EventUtils

open class UrlLoadingAttachment : Attachment() {

    /**
     * Makes sure the listener is registered only once. It is set on the first page-finished event
     * and never reset.
     */
    private var pageLoaded: Boolean = false

    private fun openUrl(view: WebView?, url: String?): Boolean {
        if (view == null) {
            return false
        }

        if (url?.isEmpty() == true) {
            return false
        }

        // Parsed Uris are compared, so a link to the page already shown returns false and the
        // WebView handles it.
        if (Uri.parse(url) == Uri.parse(view.url)) {
            return false
        }

        val activity = getActivity()
        if (activity != null) {
            val intent = createIntent(activity)
            intent.putExtra("url", url)
            activity.startActivity(intent)
        }

        return true
    }

    private fun listenToUrlLoadingEvent() {
        // Reports back whether the url was opened in a new activity instead of the current webView
        EventUtils.addListener("WebViewClientEvents.UrlLoading") { event ->
            val view: WebView? = event.getArg("view") as? WebView
            val url: String = event.getArg("url") as? String ?: ""

            val result = openUrl(view, url)

            event.report.setResult(result)
        }
    }

    private fun startListening() {
        if (!pageLoaded) {
            pageLoaded = true
            listenToUrlLoadingEvent()
        }
    }

    override fun onEvent(args: Event) {
        if (args.name == "WebViewClientEvents.PageFinished") {
            startListening()
        }
    }

    open fun createIntent(packageContext: Context): Intent {
        return Intent(packageContext, NewWebViewActivity::class.java)
    }

}
