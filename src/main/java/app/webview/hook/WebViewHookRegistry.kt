package app.webview.hook

/**
 * The WebView plugins that SDKs offer to pop-up WebViews, by the name a page asks for them.
 */
object WebViewHookRegistry {

    /** Makes a plugin for one WebView. */
    fun interface Provider {
        fun create(): WebViewPlugin?
    }

    private val providers = HashMap<String, Provider>()

    fun register(name: String, provider: Provider) {
        // Registering a name again replaces the earlier provider.
        providers[name] = provider
    }

    /** A new plugin of that name, or null when none is registered. */
    fun create(name: String): WebViewPlugin? = providers[name]?.create()
}
