package com.evdetia.gameshell.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import app.web.WebSettingsHelper
import com.evdetia.gameshell.R

/**
 * Shows a link followed from the game page (the `url` extra) in a WebView of its own.
 */
open class NewWebViewActivity : Activity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val url = intent?.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "onCreate: no url to show!")
            // Without a url the screen closes at once.
            finish()
            return
        }
        // Without a WebView in the layout the screen closes.
        val view: WebView = findViewById(R.id.web_view) ?: return finish()
        setupWebView(view)
        webView = view
        view.loadUrl(url)
    }

    /** Subclasses add to the WebView's setup; the base enables scripts and keeps links inside. */
    open fun setupWebView(webView: WebView) {
        WebSettingsHelper.configure(webView.settings, this)
        // A plain WebViewClient keeps followed links in this WebView instead of a browser.
        webView.webViewClient = WebViewClient()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        // Back steps through the page history and closes only at its start.
        if (view != null && view.canGoBack()) view.goBack() else finish()
    }

    companion object {
        private const val TAG = "NewWebViewActivity"
    }
}
