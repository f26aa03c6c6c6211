package app.webview.hook

import android.webkit.WebView
import com.evdetia.gameshell.activity.webview.WebViewActivity

/**
 * Gives a pop-up WebView the plugins its `jsObjects` names (e.g. "adfly,adreward"), as the SDKs
 * registered them in [WebViewHookRegistry].
 */
object ScriptInterfaceHook {
    fun install(activity: WebViewActivity, view: WebView, jsObjects: String) {
        // Any run of other characters splits names: "adfly, adreward" gives both; unregistered
        // names are skipped.
        jsObjects.split(Regex("[^A-Za-z0-9_]+")).filter { it.isNotEmpty() }.forEach { name ->
            WebViewHookRegistry.create(name)?.handleActivity(activity, view)
        }
    }
}
