/*
 * Switches a web page screen between three views (a bottom progress bar, failure content and the
 * web view) in response to workflow and WebView client events. One shared flag, hasPageLoadError,
 * links the events: PageStarted clears it and shows the progress bar, ReceivedError or LoadUrlFail
 * sets it, and PageFinished reads it to show either the failure content or the web view. Every
 * handler first looks up the three views and does nothing if any is missing or the event belongs
 * to another web view.
 */
package app.activity.attachment

import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.event.Event
import app.report2.EventReporter
import com.evdetia.gameshell.config.report.ReportEvents

class WebViewPageAttachment : Attachment() {

    companion object {
        private val tag = WebViewPageAttachment::class.java.simpleName
    }

    class PageViews(
        val webView: WebView,
        val bottomProgressBar: ProgressBar,
        val loadingFailContent: LinearLayout
    )

    /**
     * Set by onReceivedError and onLoadUrlFail, cleared by showWebView, and read only by
     * updatePageVisibility.
     */
    private var hasPageLoadError = false
    /**
     * Returns null when a view is missing or the event's "view" argument is a different web view;
     * an event with no "view" argument passes the check.
     */
    private fun getPageViews(args: Event? = null): PageViews? {
        val webView = getWebView()
        if (webView == null) {
            Log.w(tag, "getWebPageContext: invalid web view instance")
            return null
        }
        if (args != null) {
            // Ignore events dispatched for a different web view
            val dispatchWebView = args.getArg("view") as? WebView
            if (dispatchWebView != null && dispatchWebView != webView) {
                return null
            }
        }
        val bottomProgressBar = progressBar
        if (bottomProgressBar == null) {
            Log.w(tag, "getWebPageContext: invalid progress bar instance")
            return null
        }
        val loadingFailContent = loadingFailContent
        if (loadingFailContent == null) {
            Log.w(tag, "getWebPageContext: invalid loading fail content instance")
            return null
        }
        return PageViews(webView, bottomProgressBar, loadingFailContent)
    }

    /**
     * LoadUrlFail is handled with no event, so the view check is skipped and the failure content
     * shows at once.
     */
    private fun onLoadUrlFail() {
        hasPageLoadError = true
        updatePageVisibility()
    }

    private fun onPageLoadFinished(args: Event) {
        Log.i(tag, "onPageLoadFinished: begin")
        updatePageVisibility(args)
    }

    /**
     * Only records the error; the views change later, when PageFinished arrives.
     */
    private fun onReceivedError(args: Event) {
        if (getPageViews(args) != null) {
            hasPageLoadError = true
        }
    }

    private fun onPageStarted(args: Event) {
        showWebView(args)
    }

    /**
     * An empty url returns before any view lookup, so nothing changes on screen.
     */
    private fun onStartAndLoadUrl(args: Event) {
        val url = args.getString("url")
        if (url.isEmpty()) {
            Log.e(tag, "onStartAndLoadUrl: empty url! args=[$args]")
            return
        }
        Log.i(tag, "onStartAndLoadUrl: start and load url=[$url]")
        val pageViews = getPageViews(args) ?: return
        pageViews.bottomProgressBar.visibility = View.GONE
        pageViews.webView.visibility = View.VISIBLE
        pageViews.webView.loadUrl(url)
    }

    /**
     * Clearing the flag here stops an earlier failure from carrying over into the next load.
     */
    private fun showWebView(args: Event? = null) {
        val pageViews = getPageViews(args) ?: return
        hasPageLoadError = false
        pageViews.bottomProgressBar.visibility = View.VISIBLE
        pageViews.loadingFailContent.visibility = View.GONE
        pageViews.webView.visibility = View.GONE
    }

    /**
     * Example: ReceivedError and then PageFinished leave the flag true, so the failure content
     * becomes VISIBLE and the web view GONE. The report is sent on success and on failure alike.
     */
    private fun updatePageVisibility(args: Event? = null) {
        val pageViews = getPageViews(args) ?: return
        pageViews.bottomProgressBar.visibility = View.GONE
        pageViews.loadingFailContent.visibility = if (hasPageLoadError) View.VISIBLE else View.GONE
        pageViews.webView.visibility = if (hasPageLoadError) View.GONE else View.VISIBLE
        EventReporter.eventFactory.reportEvent(ReportEvents.ActivityPageLoadFinish)
    }

    /**
     * Event names not listed here are ignored.
     */
    override fun handleEvent(args: Event) {
        when (args.name) {
            "WorkflowEvents.StartAndLoadUrl" -> onStartAndLoadUrl(args)
            "WebViewClientEvents.ReceivedError" -> onReceivedError(args)
            "WebViewClientEvents.PageFinished" -> onPageLoadFinished(args)
            "WorkflowEvents.LoadUrlFail" -> onLoadUrlFail()
            "WebViewClientEvents.PageStarted" -> onPageStarted(args)
        }
    }

    /**
     * Always consumes the back press and goes back to the loading state without calling loadUrl
     * again.
     */
    override fun consumeBackPress(): Boolean {
        showWebView()
        return true
    }

}
