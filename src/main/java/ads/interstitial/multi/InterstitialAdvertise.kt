/*
 * Runs host "reload" and "show" actions by handing them to the abstract loadInterstitial and
 * showInterstitial hooks that subclasses implement. Each listener turns InterstitialAdEvent values
 * into "AndroidInterstitial" events and later completes the action through reportResult or
 * reportError. reset starts a load with null parameters whose events are only logged, so nothing
 * is emitted or reported for it.
 */
package ads.interstitial.multi

import android.util.Log
import advertise.response.AdvertiseAction
import advertise.response.BaseAdvertise
import app.event.AdCallResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.evdetia.gameshell.utils.EventUtils

abstract class InterstitialAdvertise : BaseAdvertise() {

    override fun reset() {
        loadInterstitial(null) { event, args ->
            Log.d(TAG, "loadAdvertise: event=>[$event], args=>[$args]")
        }
    }

    /**
     * Returns right away: true only for "reload" and "show", false for any other action so it
     * stays unhandled here. The action's real outcome arrives later, when the listener reports it.
     */
    override fun onAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        return when (advertiseAction.action) {
            "reload" -> {
                handleReload(advertiseAction)
                true
            }

            "show" -> {
                handleShow(advertiseAction)
                true
            }

            else -> false
        }
    }

    private fun handleReload(action: AdvertiseAction) {
        loadInterstitial(action.parameters, object : InterstitialAdListener {
            override fun onEvent(
                event: InterstitialAdEvent,
                args: HashMap<String, Any?>?
            ) {
                Log.d(TAG, "onReloadInterstitialAd: event=>[$event], args=>[$args]")
                // Requested only emits an event; the action completes on Loaded (success) or Error
                // (failure), and any other event is ignored.
                when (event) {
                    InterstitialAdEvent.Requested -> {
                        sendEvent("request", args)
                    }

                    InterstitialAdEvent.Loaded -> {
                        sendEvent("loaded", args)
                        // Reports success as soon as the ad is loaded, before anything is shown.
                        action.reportResult(true)
                    }

                    InterstitialAdEvent.Error -> {
                        sendEvent("error", args)
                        action.reportError(args)
                    }

                    else -> {}
                }
            }
        })
    }

    private fun handleShow(action: AdvertiseAction) {
        showInterstitial(action.parameters, object : InterstitialAdListener {
            override fun onEvent(
                event: InterstitialAdEvent,
                args: HashMap<String, Any?>?
            ) {
                Log.d(TAG, "onShowInterstitialAd: event=>[$event], args=>[$args]")
                // Unlike reload, success is reported on Closed rather than Displayed, so the
                // caller waits until the ad is dismissed; Error completes it as a failure.
                when (event) {
                    InterstitialAdEvent.Requested -> {
                        sendEvent("request", args)
                    }
                    InterstitialAdEvent.Displayed -> {
                        sendEvent("show", args)
                        EventUtils.logEvent("InterstitialAdvertiseEvents.Display")
                    }
                    InterstitialAdEvent.Clicked -> {
                        sendEvent("click", args)
                    }
                    InterstitialAdEvent.Closed -> {
                        sendEvent("close", args)
                        action.reportResult(true)
                    }
                    InterstitialAdEvent.Error -> {
                        sendEvent("error", args)
                        action.reportError(args)
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Implementations deliver progress through listener.onEvent; parameters may be null, as in
     * reset.
     */
    abstract fun loadInterstitial(parameters: JSONObject?, listener: InterstitialAdListener)
    abstract fun showInterstitial(parameters: JSONObject?, listener: InterstitialAdListener)

    /**
     * Null args become an empty map, so the emitter always receives a map even for argument-free
     * events.
     */
    private fun sendEvent(event: String, args: HashMap<String, Any?>?): AdCallResult {
        return EventUtils.emitEvent("AndroidInterstitial", event, args ?: hashMapOf())
    }

    companion object {
        private const val TAG = "InterstitialAdvertise"
    }
}
