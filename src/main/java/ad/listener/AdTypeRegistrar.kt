/*
 * Registers one loader for reward video ads and one for interstitial ads. Each loader is built
 * from the config found under its own key, and each creates ads by wrapping the given type and the
 * config's "id" string in the matching adapter.
 */
package ad.listener

import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType

import ad.config.VideoAdLoader
import ad.config.RewardVideoAdvertise
import ads.interstitial.multi.InterstitialAdLoader
import ads.interstitial.multi.InterstitialAdvertise
import app.ads.interstitial.InterstitialAdAdapter
import app.ads.video.VideoAdAdapter
import advertise.response.CreateAdvertise

class AdTypeRegistrar : CreateAdvertise() {

    override fun prepareAdvertise() {
        registerAdvertise(AdvertiseType.VideoAd, object : VideoAdLoader(loadConfig("xiaomai.advertise.reward")) {
            // Only the "id" string is read from configs; the type is passed through unchanged, and
            // both come from whoever calls this factory.
            override fun createVideoAd(type: String, configs: JSONObject): RewardVideoAdvertise {
                return VideoAdAdapter(type, configs.getString("id"))
            }
        })

        registerAdvertise(AdvertiseType.InterstitialAd, object : InterstitialAdLoader(loadConfig("xiaomai.advertise.interstitial")) {
            // Mirrors the video factory: the type is passed through as is, and configs supplies
            // only the "id" string for the adapter.
            override fun createInterstitialAd(type: String, configs: JSONObject): InterstitialAdvertise {
                return InterstitialAdAdapter(type, configs.getString("id"))
            }
        })

    }
}
