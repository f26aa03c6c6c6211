package app.ads.video

import android.app.Activity
import app.ads.config.AdConfig
import ad.config.BaseVideoAdvertise
import com.alibaba.fastjson.JSONObject

/**
 * 激励式视频广告适配器
 */
class VideoAdAdapter(type: String, adId: String) :
    BaseVideoAdvertise<VideoAd, VideoAdHelper>(type, adId) {

    override fun createHelper(): VideoAdHelper {
        return VideoAdHelper(type)
    }

    override fun createVideoAd(activity: Activity, config: AdConfig): VideoAd? {
        // A new ad is built on every call, so it never returns null despite the nullable type.
        return VideoAd(type, adId)
            .also { it.activity = activity }
            .also { ad -> helper?.let { ad.listener = it } }
    }

    override fun loadAd(currentVideoAd: VideoAd) {
        currentVideoAd.load()
    }

    override fun showAd(
        currentVideoAd: VideoAd,
        activity: Activity,
        parameters: JSONObject?,
        showVideoAdCallback: ShowCallback
    ) {
        // Reports the ad's shown flag as the result; no show call is made on the ad here.
        showVideoAdCallback.onResult(currentVideoAd.isShown)
    }

    override fun isAdReady(currentVideoAd: VideoAd): Boolean {
        // Readiness is taken to be the loaded flag.
        return currentVideoAd.isLoaded
    }
}
