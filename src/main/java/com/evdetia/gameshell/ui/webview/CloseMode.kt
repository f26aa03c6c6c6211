package com.evdetia.gameshell.ui.webview

/**
 * Who closes a pop-up WebView: the page (Active) or the WebView itself, e.g. by back (Passive).
 */
enum class CloseMode {
    /**
     * Tells apart a close the page asked for from one the WebView made itself.
     */
    Active,
    Passive,
}
