/*
 * Adapts IronSource interstitial callbacks into InterstitialAdEvent notifications sent through
 * notifyEvent from AdEventDispatcher. adType and placementId appear only in log messages and stay
 * empty strings until setPlacement is called. Loaded comes from the ready callback, Displayed from
 * show success, and both failure callbacks become Error.
 */
package ads.interstitial.multi

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

class IronSourceInterstitialHelper : AdEventDispatcher(), InterstitialListener  {
    private var adType = ""
    private var placementId = ""

    override fun onRequested() {
        Log.d(TAG, "onInterstitialAdRequested: type=>[$adType], placementId=>[$placementId]")
        notifyEvent(InterstitialAdEvent.Requested)
    }

    override fun onInterstitialAdClicked() {
        Log.d(TAG, "onInterstitialAdClicked: type=>[$adType], placementId=>[$placementId]")
        notifyEvent(InterstitialAdEvent.Clicked)
    }

    override fun onInterstitialAdClosed() {
        Log.d(TAG, "onInterstitialAdClosed: type=>[$adType], placementId=>[$placementId]")
        notifyEvent(InterstitialAdEvent.Closed)
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
        Log.d(TAG, "onInterstitialAdLoadFailed: type=>[$adType], placementId=>[$placementId], error=>[$error]")
        // The "type" entry tells load failures apart from show failures, which share the Error
        // event; "error" may be null.
        notifyEvent(InterstitialAdEvent.Error, hashMapOf("type" to "load failed", "error" to error))
    }

    /**
     * Opening is only logged; display is signalled by onInterstitialAdShowSucceeded instead.
     */
    override fun onInterstitialAdOpened() {
        Log.d(TAG, "onInterstitialAdOpened: type=>[$adType], placementId=>[$placementId]")
    }

    override fun onInterstitialAdReady() {
        Log.d(TAG, "onInterstitialAdReady: type=>[$adType], placementId=>[$placementId]")
        notifyEvent(InterstitialAdEvent.Loaded)
    }

    override fun onInterstitialAdShowFailed(error: IronSourceError?) {
        Log.d(TAG, "onInterstitialAdShowFailed: type=>[$adType], placementId=>[$placementId], error=>[$error]")
        notifyEvent(InterstitialAdEvent.Error, hashMapOf("type" to "show failed", "error" to error))
    }

    override fun onInterstitialAdShowSucceeded() {
        Log.d(TAG, "onInterstitialAdShowSucceeded: type=>[$adType], placementId=>[$placementId]")
        notifyEvent(InterstitialAdEvent.Displayed)
    }

    /**
     * Only changes what the log lines print; it does not affect which events are dispatched.
     */
    fun setPlacement(type: String, placementId: String) {
        this.adType = type
        this.placementId = placementId
    }

    companion object {
        private val TAG = IronSourceInterstitialHelper::class.java.simpleName
    }
}
