/*
 * Registers three ad loaders with the base class: video, interstitial and banner. Each loader gets
 * the config loaded under its own key. Each anonymous loader turns a type name and its JSON
 * configs into a concrete ad object built from the configs' id field. After running its superclass
 * readiness callback, each loader also calls createHandler for the type name Default.
 */
package advertise.response

import ad.config.RewardVideoAdvertise
import ad.config.VideoAdLoader
import ad.multibanner.BannerAdLoader
import ad.multibanner.BaseBanner
import ad.multibanner.IronSourceBannerAdvertise
import ads.interstitial.multi.InterstitialAdLoader
import ads.interstitial.multi.InterstitialAdvertise
import app.ads.interstitial.InterstitialAdAdapter
import app.ads.video.VideoAdAdapter
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType

class IronSourceAdvertiseClient : CreateAdvertise() {
    companion object {
        /**
         * These keys are passed to loadConfig, one per ad type, to build each loader's initial
         * configuration.
         */
        private const val VideoAdIds = "ironSource.video.adid"
        private const val InterstitialAdIds = "ironSource.interstitial.adid"
        private const val BannerAdIds = "ironSource.banner.adid"
    }

    override fun prepareAdvertise() {
        registerAdvertise(
            AdvertiseType.VideoAd,
            object : VideoAdLoader(loadConfig(VideoAdIds)) {
                override fun createVideoAd(type: String, configs: JSONObject): RewardVideoAdvertise {
                    // The id is declared as non-null String, so configs lacking an id fail here
                    // rather than passing null into the adapter.
                    val id: String = configs.getString("id")
                    return VideoAdAdapter(type, id)
                }

                // The superclass onInit runs before the Default handler is created, so the
                // loader's own setup is done first.
                override fun onInit() {
                    super.onInit()

                    val configs = JSONObject().apply {
                        put("id", "")
                    }
                    this.createHandler("Default", configs)
                }
            }
        )

        registerAdvertise(
            AdvertiseType.InterstitialAd,
            object : InterstitialAdLoader(loadConfig(InterstitialAdIds)) {
                override fun createInterstitialAd(type: String, configs: JSONObject): InterstitialAdvertise {
                    val id: String = configs.getString("id")
                    return InterstitialAdAdapter(type, id)
                }

                // The interstitial loader adds its Default handler in onAdsReady rather than
                // onInit, so it exists only after that callback.
                override fun onAdsReady() {
                    super.onAdsReady()

                    val configs = JSONObject().apply {
                        put("id", "")
                    }
                    this.createHandler("Default", configs)
                }
            }
        )

        registerAdvertise(
            AdvertiseType.BannerAd,
            object: BannerAdLoader(loadConfig(BannerAdIds)) {
                // Banners follow the interstitial pattern, adding their Default handler only once
                // onBannersReady has run its superclass logic.
                override fun onBannersReady() {
                    super.onBannersReady()

                    val configs = JSONObject().apply {
                        put("id", "")
                    }
                    this.createHandler("Default", configs)
                }

                override fun createTypedBanner(
                    type: String,
                    configs: JSONObject
                ): BaseBanner {
                    val id: String = configs.getString("id")
                    return IronSourceBannerAdvertise(type, id)
                }
            }
        )
    }
}
