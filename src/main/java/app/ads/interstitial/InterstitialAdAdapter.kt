package app.ads.interstitial

import android.app.Activity
import app.ads.config.AdConfig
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
        // The helper is attached only when the base class has one; otherwise the ad is created
        // with no listener and its events are not forwarded.
        return InterstitialAd(type, adId)
            .also { it.activity = activity }
            .also { ad -> helper?.let { ad.listener = it } }
    }

    override fun canShowAd(
        currentInterstitialAd: InterstitialAd,
        parameters: JSONObject?
    ): Boolean {
        // Readiness alone decides; the parameters are ignored here.
        return currentInterstitialAd.isReady
    }

    override fun showAd(
        currentInterstitialAd: InterstitialAd,
        activity: Activity,
        parameters: JSONObject?,
        showInterstitialCallback: ShowCallback
    ) {
        // The callback gets the ad's current shown flag, read at call time; no show call is made
        // on the ad from this method.
        showInterstitialCallback.onResult(currentInterstitialAd.isShown)
    }

    override fun isAdLoaded(currentInterstitialAd: InterstitialAd): Boolean {
        return currentInterstitialAd.isLoaded
    }
}
