/*
 * Registers seven handlers, one per JavaScript context key, as soon as the dispatcher is
 * constructed, so every instance and subclass starts with these contexts in place and can add more
 * of its own.
 */
package app.bridge.contexts

import app.bridge.events.BridgeEventsContext
import app.bridge.http.HttpClientRequestHandler
import app.bridge.response.BridgeResponseDispatcher
import app.bridge.userinput.UserInputBridgeContext
import app.context.android.GameAndroidContext
import app.report.bridge.ReportHandler
import app.webview.bridge.WebViewHandler
import com.evdetia.gameshell.bridge.context.JavascriptContexts
import localstorage.bridge.DefaultLocalStorageHandler

open class GameBridgeContexts : BridgeResponseDispatcher() {

    /**
     * Runs before any subclass init block, so a subclass's registerContext calls always come after
     * these seven.
     */
    init {
        registerContext(JavascriptContexts.HttpClient, HttpClientRequestHandler())
        registerContext(JavascriptContexts.LocalStorage, DefaultLocalStorageHandler())
        registerContext(JavascriptContexts.Android, GameAndroidContext())
        registerContext(JavascriptContexts.BridgeEvents, BridgeEventsContext())
        registerContext(JavascriptContexts.Report, ReportHandler())
        registerContext(JavascriptContexts.UserInput, UserInputBridgeContext())
        registerContext(JavascriptContexts.WebView, WebViewHandler())
    }
}
