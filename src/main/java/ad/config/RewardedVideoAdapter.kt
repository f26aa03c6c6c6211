/*
 * Translates IronSource rewarded-video callbacks into VideoAdEvent notifications sent through the
 * inherited sendEvent. setVideoInfo stores the current ad type and placement ID. Every emitted
 * event carries that type in its arguments via mergeWithType. Click and reward callbacks are
 * dropped unless the reported placement matches the stored ID. The started and ended callbacks
 * only log, and availability emits an event only when the video becomes available.
 */
package ad.config

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

// IronSource 激励视频回调处理器
class RewardedVideoAdapter : VideoAdListenerHelper(), RewardedVideoListener {
    companion object {
        private var logTag = RewardedVideoAdapter::class.java.simpleName
    }

    // 广告类型
    private var videoType = ""

    // 广告位ID
    private var placementId = ""

    /** 构造参数 */
    private fun mergeWithType(args: HashMap<String, Any?>? = null): HashMap<String, Any?> {
        // "type" is written first so any same-named key in args replaces it; the show-failed call
        // passes "type" to "show failed", so that event carries "show failed" instead of the
        // stored video type.
        val ret = hashMapOf<String, Any?>("type" to videoType)
        args?.forEach {
            ret[it.key] = it.value
        }
        return ret
    }

    /** 判断广告位匹配 */
    private fun isPlacementMatch(placement: Placement?): Boolean {
        // With placementId set to "rv1", a null placement or one named "rv2" is rejected, while
        // one named "rv1" passes.
        if (placementId.isEmpty()) return true; // 没有配置广告位，则忽略判断
        if (placement == null) return false;

        return (placement.placementName == placementId)
    }

    /** 发送广告事件 */
    private fun emitEvent(event: VideoAdEvent, args: HashMap<String, Any?>? = null) {
        sendEvent(event, mergeWithType(args))
    }

    /**
     * Rewarded Video Advertise requested
     */
    override fun onRequested() {
        // Logs and sends Requested; no placement check is made.
        Log.d(
            logTag,
            "onRewardedVideoAdRequested: videoType=>[$videoType], placementId=>[$placementId]"
        )
        emitEvent(VideoAdEvent.Requested)
    }

    /**
     * Rewarded Video Advertise clicked
     * @param placement
     */
    override fun onRewardedVideoAdClicked(placement: Placement?) {
        Log.d(
            logTag,
            "onRewardedVideoAdClicked: videoType=>[$videoType], placementId=>[$placementId]"
        )
        // Only clicks and rewards are filtered by placement; requested, opened, closed, loaded and
        // error events go out regardless of placement.
        if (isPlacementMatch(placement))
            emitEvent(VideoAdEvent.Clicked)
    }

    /**
     * Rewarded Video Advertise closed
     */
    override fun onRewardedVideoAdClosed() {
        Log.d(
            logTag,
            "onRewardedVideoAdClosed: videoType=>[$videoType], placementId=>[$placementId]"
        )
        emitEvent(VideoAdEvent.Closed)
    }

    /**
     * Rewarded Video Advertise end playing
     */
    override fun onRewardedVideoAdEnded() {
        Log.d(
            logTag,
            "onRewardedVideoAdEnded: videoType=>[$videoType], placementId=>[$placementId]"
        )
    }

    /**
     * Rewarded Video Advertise opened
     */
    override fun onRewardedVideoAdOpened() {
        Log.d(
            logTag,
            "onRewardedVideoAdOpened: videoType=>[$videoType], placementId=>[$placementId]"
        )
        // Opening the ad is reported to listeners as Displayed.
        emitEvent(VideoAdEvent.Displayed)
    }

    /**
     * Rewarded Video Advertise reward user
     */
    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        Log.d(
            logTag,
            "onRewardedVideoAdRewarded: videoType=>[$videoType], placementId=>[$placementId]"
        )
        if (isPlacementMatch(placement))
            // A reward for another placement is still logged above but not passed on, so listeners
            // only see rewards tied to the configured placement.
            emitEvent(VideoAdEvent.Reward)
    }

    /**
     * Rewarded Video Advertise failed display
     */
    override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
        Log.e(
            logTag,
            "onRewardedVideoAdShowFailed: videoType=>[$videoType], placementId=>[$placementId]"
        )
        // The IronSourceError object itself, possibly null, goes in the "error" entry.
        emitEvent(
            VideoAdEvent.Error, hashMapOf(
                "type" to "show failed",
                "error" to error
            )
        )
    }

    /**
     * Rewarded Video Advertise begin playing
     */
    override fun onRewardedVideoAdStarted() {
        Log.d(
            logTag,
            "onRewardedVideoAdStarted: videoType=>[$videoType], placementId=>[$placementId]"
        )
    }

    /**
     * Rewarded Video Advertise availability changed
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        Log.d(
            logTag,
            "onRewardedVideoAvailabilityChanged: videoType=>[$videoType], placementId=>[$placementId], available=>[$available]"
        )
        // A change to unavailable emits no event; only becoming available is reported, as Loaded.
        if (available) {
            emitEvent(VideoAdEvent.Loaded)
        }
    }


    /**
     * 设置当前广告的信息
     * @param videoType 视频播放类型
     * @param placementId 广告位ID
     */
    fun setVideoInfo(videoType: String, placementId: String) {
        // Both values start empty, so before this call events carry an empty type and no placement
        // filtering applies. Later callbacks read whatever was set most recently.
        this.videoType = videoType
        this.placementId = placementId
    }
}
