/*
 * Opens the page by starting WebViewActivity for a result from the held activity. It closes the
 * page by finishing that same request code, so doClose reaches only what this index's doOpen
 * started. Both return false when no activity is held. doOpen also returns false, and starts
 * nothing, when url is missing or empty.
 */
package app.webview2

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.activity.webview.WebViewActivity

/**
 * A pop-up WebView shown as a [WebViewActivity] started from the main screen; options are
 * `{"url":…, "jsObjects":…}` (jsObjects names the plugins it gets, e.g. "adfly").
 */
class WebViewImpl(private val activity: Activity?) : BaseWebView() {

    /**
     * The code depends only on the index. For example, index 2 gives 0x5700 + 2 = 0x5702, so each
     * index has its own code.
     */
    private fun requestCode() = REQUEST_CODE_BASE + webViewIndex

    override fun doOpen(options: JSONObject?): Boolean {
        val activity = activity ?: return false
        val url = options?.getString("url")
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "doOpen: no url to open! options=>[$options]")
            return false
        }
        val intent = Intent(activity, WebViewActivity::class.java)
            .putExtra("url", url)
            .putExtra("index", webViewIndex)
            .putExtra("jsObjects", options.getString("jsObjects") ?: "")
        activity.startActivityForResult(intent, requestCode())
        return true
    }

    override fun doClose(): Boolean {
        val activity = activity ?: return false
        activity.finishActivity(requestCode())
        return true
    }

    companion object {
        private const val TAG = "WebViewImpl"
        private const val REQUEST_CODE_BASE = 0x5700
    }
}
