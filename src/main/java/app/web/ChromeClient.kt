package app.web

import android.webkit.WebChromeClient

/**
 * The game page's WebChromeClient, with the platform's behaviour.
 */
class ChromeClient : WebChromeClient()
