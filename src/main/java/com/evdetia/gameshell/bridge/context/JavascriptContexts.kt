package com.evdetia.gameshell.bridge.context

/**
 * The contexts a page request can name as its `target`.
 */
enum class JavascriptContexts {
    HttpClient,
    LocalStorage,
    Android,
    BridgeEvents,
    Report,
    UserInput,
    WebView,
    Advertise,
}
