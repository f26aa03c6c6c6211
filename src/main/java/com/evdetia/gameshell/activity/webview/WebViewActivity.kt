/*
 * Shows one URL in a WebView screen that is launched by an intent. onCreate sets the layout and
 * runs initialize, which reads the intent extras, sets up the WebView's settings, interceptor and
 * script interface, and then loads the url. If any step fails, the activity finishes. The
 * interceptor is bound to this activity in init. On destroy, an event carrying the index is posted
 * on the EventBus.
 */
package com.evdetia.gameshell.activity.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import app.event.Event
import app.event.EventBus
import app.web.WebSettingsHelper
import app.webview.hook.ScriptInterfaceHook
import app.webview.hook.UrlInterceptor
import com.mergenumber.game2048.R

open class WebViewActivity : Activity(), UrlInterceptor.UrlLoadingListener {

    /**
     * A number that must be positive. It is echoed back in the Destroyed event.
     */
    private var index: Int = 0

    private var webView: WebView? = null

    private var url: String = ""

    private var jsObjects: String = ""

    private val webViewClient = UrlInterceptor()

    /**
     * Order matters here. The script interface setup uses jsObjects from the extras, and
     * startLoadUrl needs the webView field, which is assigned only at the end of
     * initializeWebView.
     */
    private fun initialize(): Boolean {
        if (!initializeArgs()) {
            return false
        }
        if (!initializeWebView()) {
            return false
        }
        return startLoadUrl()
    }

    private fun initializeArgs(): Boolean {
        val intent = intent
        if (intent == null) {
            Log.e(TAG, "initializeArgs: invalid intent of activity!")
            return false
        }

        val url = intent.getStringExtra("url")
        if (url == null || url.isEmpty()) {
            Log.e(TAG, "initializeArgs: invalid url received!")
            return false
        }

        // The default 0 also means "missing", so an intent with no index extra is rejected the
        // same way as one with a negative value.
        val index = intent.getIntExtra("index", 0)
        if (index <= 0) {
            Log.e(TAG, "initializeArgs: invalid webView index received!")
            return false
        }

        this.url = url
        this.index = index
        this.jsObjects = intent.getStringExtra("jsObjects") ?: ""
        return true
    }

    private fun initializeWebView(): Boolean {
        val view = findViewById<WebView>(R.id.web_view)
        if (view == null) {
            Log.e(TAG, "initializeWebView: get webView instance fail!")
            return false
        }
        val settings = view.settings
        if (!WebSettingsHelper.initSettings(settings, this)) {
            Log.e(TAG, "initializeWebView: init webView settings fail!")
            return false
        }
        if (!webViewClient.installInterceptor(view)) {
            Log.e(TAG, "initializeWebView: init webView client fail!")
            return false
        }
        if (!initializeScriptInterface(view)) {
            Log.e(TAG, "initializeWebView: init webView script interface fail!")
            return false
        }
        // This is stored only after every setup step succeeds, so a null webView later means setup
        // failed.
        webView = view
        return true
    }

    private fun initializeScriptInterface(view: WebView): Boolean {
        ScriptInterfaceHook.install(this, view, jsObjects)
        return true
    }

    private fun showAdPageFailure() {
        Toast.makeText(this, "Show Advertise Page Fail!", Toast.LENGTH_LONG).show()
        finish()
    }

    private fun startLoadUrl(): Boolean {
        val view: WebView? = webView
        if (view == null) {
            Log.e(TAG, "startLoadUrl: webView instance is NULL!")
            return false
        }
        view.loadUrl(url)
        return true
    }

    /**
     * On any override callback, the activity closes itself and returns true to the interceptor.
     */
    override fun onShouldOverrideUrl(webView: WebView): Boolean {
        finish()
        return true
    }

    /**
     * Goes back through the WebView's history first. The activity closes only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.evdetia.gameshell.R.layout.activity_web_view)

        if (!initialize()) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // 发送一个事件
        EventBus.instance.post(Event("WebViewActivityEvents.Destroyed", mapOf("index" to index)))
    }

    companion object {
        private val TAG = WebViewActivity::class.java.simpleName
    }

    /**
     * Runs at construction, before onCreate, so the listener is already set when
     * installInterceptor attaches the client.
     */
    init {
        webViewClient.setListener(this)
    }

}
