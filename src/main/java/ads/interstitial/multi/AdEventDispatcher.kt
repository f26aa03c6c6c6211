package ads.interstitial.multi

import app.report2.EventReporter
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * Passes an interstitial's events to the one registered listener after reporting them; Loaded,
 * Error and Closed end the registration. [commit] marks a request made ([onRequested]).
 */
abstract class AdEventDispatcher {
    private var listener: InterstitialAdListener? = null

    /**
     * Replaces any listener still waiting, and the earlier one gets no further events. Always
     * returns true.
     */
    fun registerListener(listener: InterstitialAdListener): Boolean {
        synchronized(this) { this.listener = listener }
        return true
    }

    fun commit() = onRequested()

    protected abstract fun onRequested()

    /** Sends the event to the given listener only, leaving the registered one in place. */
    fun dispatch(listener: InterstitialAdListener, event: InterstitialAdEvent, args: HashMap<String, Any?>?) {
        report(event, args)
        listener.onEvent(event, args)
    }

    fun reportError(event: InterstitialAdEvent, args: HashMap<String, Any?>?) = notifyEvent(event, args)

    /**
     * The event is reported before the listener hears it, and it is reported even when no listener
     * is registered.
     */
    protected fun notifyEvent(event: InterstitialAdEvent, args: HashMap<String, Any?>? = null) {
        report(event, args)
        synchronized(this) {
            listener?.onEvent(event, args)
            // Loaded, Error and Closed end the wait, so the listener hears one of them and then
            // nothing until it registers again. Requested, Displayed and Clicked keep it.
            if (event == InterstitialAdEvent.Loaded || event == InterstitialAdEvent.Error || event == InterstitialAdEvent.Closed) {
                listener = null
            }
        }
    }

    private fun report(event: InterstitialAdEvent, args: HashMap<String, Any?>?) {
        reportEvents[event]?.let { EventReporter.report(it, args) }
    }

    companion object {
        /**
         * Loaded has no entry here, so it is passed on but never reported.
         */
        private val reportEvents = mapOf(
            InterstitialAdEvent.Requested to ReportEvents.InterstitialAdRequest,
            InterstitialAdEvent.Displayed to ReportEvents.InterstitialAdDisplay,
            InterstitialAdEvent.Clicked to ReportEvents.InterstitialAdClick,
            InterstitialAdEvent.Closed to ReportEvents.InterstitialAdComplete,
            InterstitialAdEvent.Error to ReportEvents.InterstitialAdError,
        )
    }
}
