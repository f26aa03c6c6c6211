/*
 * Wraps an interstitial ad for the base interstitial class: it builds the ad with its type, id and
 * activity, attaches the base class's helper as its listener when one exists, and maps load, show
 * and readiness onto the ad's own calls.
 */
package app.ads.interstitial

import android.app.Activity
import advertise.model.AdConfig
import ads.interstitial.multi.BaseInterstitialAd
import com.alibaba.fastjson.JSONObject

/**
 * 插屏广告适配器
 */
class InterstitialAdAdapter(type: String, adId: String) :
    BaseInterstitialAd<InterstitialAd, InterstitialAdHelper>(type, adId) {

    override fun createHelper(): InterstitialAdHelper {
        return InterstitialAdHelper()
    }

    override fun createInterstitialAd(
        activity: Activity,
        config: AdConfig
    ): InterstitialAd {
        // The listener is set only if helper is non-null when the ad is built; otherwise the ad is
        // left without it.
        return InterstitialAd(type, adId)
            .also { it.activity = activity }
            .also { ad -> helper?.let { ad.listener = it } }
    }

    override fun loadAd(
        currentInterstitialAd: InterstitialAd,
        parameters: JSONObject?
    ): Boolean {
        // The parameters are ignored here.
        currentInterstitialAd.load()
        // True only means load() was started, not that loading succeeded.
        return true
    }

    override fun playAd(
        currentInterstitialAd: InterstitialAd,
        activity: Activity,
        parameters: JSONObject?,
        showInterstitialCallback: ShowCallback
    ) {
        // Shows the ad, then reports whether it was handed to the ad SDK.
        currentInterstitialAd.show()
        showInterstitialCallback.onResult(currentInterstitialAd.isShown)
    }

    override fun isReady(currentInterstitialAd: InterstitialAd): Boolean {
        return currentInterstitialAd.isLoaded
    }
}
