/*
 * Routes the page's banner actions to a concrete banner's show, hide and reload. "show" returns
 * the subclass's result at once and later passes its Display and Clicked events to the page as
 * "show" and "click", each also logged as an analytics event. "hide" goes straight through, and
 * any other action falls to the base handler. A "reload" action comes through onAdvertiseAction
 * instead and is answered later from its listener: Loaded answers success, Error answers with the
 * event's args. reset reloads with a listener that only logs.
 */
package ad.multibanner

import android.util.Log
import advertise.response.AdvertiseAction
import advertise.response.BaseAdvertise
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent
import com.evdetia.gameshell.utils.EventUtils

/**
 * A banner for the page: "show" and "hide" are answered at once, "reload" once the banner has
 * loaded or failed. Its events reach the page under the "AndroidBanner" channel.
 */
abstract class BaseBanner : BaseAdvertise() {

    abstract fun showBanner(parameters: JSONObject?, listener: BannerEventListener): BridgeResult

    abstract fun hideBanner(parameters: JSONObject?): BridgeResult

    abstract fun reloadBanner(parameters: JSONObject?, listener: BannerEventListener)

    override fun reset() {
        // No action waits on this load, so its events are only logged.
        reloadBanner(null) { event, args ->
            Log.d(TAG, "loadAdvertise: event=>[$event], args=>[$args]")
        }
    }

    /**
     * The show listener drops every banner event except Display and Clicked, so neither the page
     * nor the analytics log sees them.
     */
    override fun handleAction(action: String, params: JSONObject?): BridgeResult {
        return when (action) {
            "show" -> showBanner(params) { event, args ->
                when (event) {
                    BannerAdEvent.Display -> {
                        sendEvent("show", args)
                        EventUtils.logEvent("BannerAdvertiseEvents.Display", args)
                    }
                    BannerAdEvent.Clicked -> {
                        sendEvent("click", args)
                        EventUtils.logEvent("BannerAdvertiseEvents.Click", args)
                    }
                    else -> {}
                }
            }
            "hide" -> hideBanner(params)
            else -> super.handleAction(action, params)
        }
    }

    /**
     * Returns false for any action but "reload", leaving it unanswered here; true means this
     * banner keeps the action and answers it from the listener, not through this return value.
     */
    override fun onAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        if (advertiseAction.action != "reload") return false
        reloadBanner(advertiseAction.parameters) { event, args ->
            when (event) {
                BannerAdEvent.Loaded -> {
                    sendEvent("loaded", args)
                    // The page's answer is a success whose data is true.
                    advertiseAction.reportResult(true)
                }
                BannerAdEvent.Error -> {
                    sendEvent("error", args)
                    // The event's args themselves become the error data the page receives.
                    advertiseAction.reportError(args)
                }
                else -> {}
            }
        }
        return true
    }

    /**
     * Every page event this class sends goes under "AndroidBanner", so a page listener on that
     * channel receives show, click, loaded and error.
     */
    private fun sendEvent(event: String, args: HashMap<String, Any?>) =
        EventUtils.emitEvent("AndroidBanner", event, args)

    companion object {
        private const val TAG = "BaseBanner"
    }
}
