/*
 * A web view named "ConsoleEvents" that returns an enabled view on creation and passes each event
 * straight to the base class handling.
 */
package app.webview.events

import app.event.Event
import app.sdk.SdkView
import app.sdk.SdkWebView
import app.sdk.center.params.SdkParams

class ConsoleEventsWebView : SdkWebView("ConsoleEvents") {

    companion object {
        private const val TAG = "ConsoleEventsSdk"
    }

    override fun handleEvent(args: Event) {
        super.handleEvent(args)
    }

    override fun createView(configs: SdkParams?): SdkView? {
        return SdkView.enabled(true)
    }

}
