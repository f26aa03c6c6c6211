/*
 * Maps ad-loader callbacks onto interstitial events and hands them to the dispatcher's
 * notifyEvent. notifyEvent reports each event, then passes it to the registered listener. Loaded,
 * either failure (sent as Error) and Closed each end that registration.
 */
package app.ads.interstitial

import ad.events.AdEventListener
import ads.interstitial.multi.AdEventDispatcher
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader

/** Turns an interstitial loader's events into [InterstitialAdEvent]s for the dispatcher. */
class InterstitialAdHelper : AdEventDispatcher(), AdEventListener {
    override fun onRequested() = notifyEvent(InterstitialAdEvent.Requested)

    override fun onAdLoaded(adLoader: BaseAdLoader?) = notifyEvent(InterstitialAdEvent.Loaded)

    override fun onAdShowSucceeded() = notifyEvent(InterstitialAdEvent.Displayed)

    override fun onAdClicked() = notifyEvent(InterstitialAdEvent.Clicked)

    override fun onAdClosed() = notifyEvent(InterstitialAdEvent.Closed)

    /**
     * Load and show failures both become Error; the "phase" key ("load" or "show"), with the code
     * and the message, tells them apart.
     */
    override fun onAdLoadFailed(errorCode: Int, errorMessage: String?) =
        notifyEvent(InterstitialAdEvent.Error, hashMapOf("phase" to "load", "errorCode" to errorCode, "errorMessage" to errorMessage))

    override fun onAdShowFailed(errorCode: Int, errorMessage: String?) =
        notifyEvent(InterstitialAdEvent.Error, hashMapOf("phase" to "show", "errorCode" to errorCode, "errorMessage" to errorMessage))

    /**
     * Video, open and reward callbacks have no interstitial event, so they are dropped.
     */
    override fun onAdVideoStart() = Unit

    override fun onAdOpened() = Unit

    override fun onAdVideoEnd() = Unit

    override fun onAdRewarded() = Unit
}
