/*
 * Wraps a rewarded video ad for the base video class in the same way: each new ad gets its type,
 * id and activity, plus the helper as its listener when one exists, and load, show and readiness
 * go straight to the ad.
 */
package app.ads.video

import android.app.Activity
import advertise.model.AdConfig
import ad.config.BaseVideoAdvertise
import com.alibaba.fastjson.JSONObject

/**
 * 激励式视频广告适配器
 */
class VideoAdAdapter(type: String, adId: String) :
    BaseVideoAdvertise<VideoAd, VideoAdHelper>(type, adId) {

    override fun createHelper(): VideoAdHelper {
        // The helper is given the type so that every event it sends carries it.
        return VideoAdHelper(type)
    }

    override fun createVideoAd(activity: Activity, config: AdConfig): VideoAd? {
        return VideoAd(type, adId)
            .also { it.activity = activity }
            .also { ad -> helper?.let { ad.listener = it } }
    }

    override fun loadVideoAd(currentVideoAd: VideoAd) {
        currentVideoAd.load()
    }

    override fun showVideoAd(
        currentVideoAd: VideoAd,
        activity: Activity,
        parameters: JSONObject?,
        showVideoAdCallback: ShowCallback
    ) {
        // Shows the ad, then reports whether it was handed to the ad SDK.
        currentVideoAd.show()
        showVideoAdCallback.onResult(currentVideoAd.isShown)
    }

    override fun isVideoAdReady(currentVideoAd: VideoAd): Boolean {
        return currentVideoAd.isLoaded
    }
}
