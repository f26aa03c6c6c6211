/*
 * Web view activity for an advertising page that adds a JavaScript bridge named adflyGameViewAPI
 * on top of the parent's web view setup. The bridge's page callbacks are logged, and the close or
 * fail callbacks finish the activity; a failure first shows a long toast.
 */
package com.evdetia.gameshell.activity

import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import app.game.shell.activity.attachment.WebViewAttachment
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NewAdFlyWebViewActivity : NewWebViewActivity() {
    companion object {
        private const val TAG = "NewXiaobuWebView"
    }

    private fun closeActivity() {
        finish()
    }

    private fun showFailAndFinish() {
        Toast.makeText(this, "Show Advertise Page Fail!", Toast.LENGTH_LONG).show()

        finish()
    }

    override fun setupWebView(webView: WebView) {
        super.setupWebView(webView)
        webView.addJavascriptInterface(
            WebViewAttachment(
                object : WebViewAttachment.Listener {
                    override fun onPageLoadSuccess() {
                        Log.d(TAG, "pageLoadSuccess: ")
                    }

                    override fun onCloseWebView() {
                        Log.d(TAG, "closeWebView: ")
                        // The listener may be called from JavaScript on a non-UI thread, so
                        // finishing the activity and showing the toast are posted to the main
                        // thread through a new MainScope.
                        MainScope().launch {
                            closeActivity()
                        }
                    }

                    override fun onPageLoadFail() {
                        Log.d(TAG, "pageLoadFail: ")
                        MainScope().launch {
                            showFailAndFinish()
                        }
                    }

                }),
            "adflyGameViewAPI"
        )


    }
}
