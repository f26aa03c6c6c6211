package app.web

import android.content.Context
import android.webkit.WebSettings

/**
 * The WebView settings a game page needs: scripts, DOM storage, and access to the package's files.
 */
object WebSettingsHelper {
    /**
     * Silences the deprecation of the file-URL settings.
     */
    @Suppress("DEPRECATION")
    fun configure(settings: WebSettings, context: Context) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs = true
        // file: pages may read other files and reach other origins.
        settings.allowUniversalAccessFromFileURLs = true
        // Sound and video may start without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    /**
     * Always returns true.
     */
    fun initSettings(settings: WebSettings, context: Context): Boolean {
        configure(settings, context)
        return true
    }
}
