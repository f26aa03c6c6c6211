/*
 * Builds one interstitial ad for each configured entry during construction, passing the entry id
 * as JSON parameters and appending non-null results under the entry key, then calls onAdsReady.
 */
package ads.interstitial.multi

import advertise.config.AdIdConfig
import com.alibaba.fastjson.JSONObject

abstract class InterstitialAdLoader(interstitialAdIds:String): MultiInterstitialAd() {

    init {
        AdIdConfig(interstitialAdIds).getAdEntries().forEach { entry ->
            val params = mapOf(
                "id" to entry.id,
            )
            val interstitialAd = createInterstitialAd(entry.type,JSONObject(params))
            // Entries whose factory returns null are skipped silently.
            if (interstitialAd != null) {
                appendTypedAd(entry.key,interstitialAd)
            }
        }
        initAds()
    }

    private fun initAds() {
        onAdsReady()
    }

    // Hook called once all configured ads have been created
    protected open fun onAdsReady(){

    }
}
