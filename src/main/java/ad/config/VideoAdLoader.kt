/*
 * Parses the ad-ID string at construction, creates a video ad per entry and registers it by key,
 * then runs the overridable onInit hook.
 */
package ad.config

import advertise.config.AdIdConfig
import com.alibaba.fastjson.JSONObject

open class VideoAdLoader(videoAdIds: String) : TypedVideoManager() {

    init {
        AdIdConfig(videoAdIds).getAdEntries().forEach {
            val params = hashMapOf<String, Any>("id" to it.id)
            // Entries whose ad creation returns null are skipped.
            createVideoAd(it.type, JSONObject(params.toMutableMap()))?.run {
                appendTypedVideoAdvertise(it.key, this)
            }
        }
        initAds()
    }

    private fun initAds() {
        onInit()
    }

    protected open fun onInit() {

    }
}
