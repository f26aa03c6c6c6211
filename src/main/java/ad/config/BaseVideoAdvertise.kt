/*
 * Drives a rewarded video ad of generic type T through creation, loading, readiness checks and
 * display, leaving the concrete work to the abstract methods that subclasses implement.
 * onInitialize must succeed first, because it stores the ad instance that watchVideo, reset and
 * isVideoReady depend on. watchVideo registers a forwarding listener with the lazily created
 * helper before showing the ad. That way the caller sees every event, and an Error or Closed event
 * triggers a reload. If the video is not ready, a load is started and an Error is reported instead
 * of waiting.
 */
package ad.config

import advertise.model.AdConfig
import android.app.Activity
import android.util.Log
import app.bridge.response.BridgeResult
import app.report2.EventReporter
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

abstract class BaseVideoAdvertise<T, U : VideoAdListenerHelper>(var type: String, var adId: String) :
    RewardVideoAdvertise() {

    /**
     * Stays null until initVideoAd succeeds, and is never cleared afterwards.
     */
    private var videoAd: T? = null

    private var _helper: U? = null

    /**
     * Created on first access; if createHelper returns null, creation is attempted again on every
     * later access.
     */
    val helper: U?
        get() {
            if (_helper == null) {
                _helper = createHelper()
            }

            return _helper
        }

    /**
     * A missing activity or a null instance from createVideoAd returns false, which makes
     * onInitialize fail.
     */
    private fun initVideoAd(config: AdConfig): Boolean {
        val activity = activity ?: return false
        val instance = createVideoAd(activity, config) ?: return false
        videoAd = instance
        return true
    }

    /**
     * Steps run in this order: activity check, instance check, listener registration, onRequested,
     * readiness check, Loaded event, then show.
     */
    private fun watchVideoLocked(scene: String, parameters: JSONObject?, listener: VideoAdListener) {
        val activity = checkActivity(scene, listener) ?: return
        val videoAd: T = requireVideoAd(scene, listener) ?: return
        // 先监听事件,再展示广告
        val listenerResult = addListener(object : VideoAdListener {
            // The caller's listener gets the event first, and then reset starts reloading so a
            // fresh ad is prepared after a failure or close.
            override fun onEvent(type: VideoAdEvent, extra: HashMap<String, Any?>?) {
                listener.onEvent(type, extra)
                when (type) {
                    VideoAdEvent.Error -> {
                        reset()
                    }

                    VideoAdEvent.Closed -> {
                        reset()
                    }

                    else -> {}
                }
            }
        })
        // Registration failed, so the error goes straight to this caller's listener and the ad is
        // neither loaded nor shown.
        if (!listenerResult) {
            Log.e("BaseAdvertise", "[$type : $adId] => watchVideo: listen with listener fail")
            helper?.sendEventToListener(
                listener, VideoAdEvent.Error, hashMapOf(
                    "scene" to scene,
                    "error" to "listen with fail"
                )
            )
            return
        }

        helper?.onRequested()

        // 检查视频广告状态
        if (!isVideoAdReady(videoAd)) {
            Log.d("BaseAdvertise", "[$type : $adId] => watchVideo: video ad is NOT ready, load ad first")
            // The load is only started here; the caller must call watchVideo again once the ad has
            // loaded.
            this.loadVideoAd(videoAd)
            helper?.sendEvent(VideoAdEvent.Error, hashMapOf("scene" to scene, "error" to "video ad not Ready!"))
            return
        } else {
            Log.d("BaseAdvertise", "[$type : $adId] => watchVideo: video ad is ready, show ad directly")
        }

        // 广告已加载
        listener.onEvent(VideoAdEvent.Loaded, hashMapOf("scene" to scene, "mode" to "preload"))

        // 显示广告
        this.showVideoAd(videoAd, activity, parameters, object : ShowCallback {
            override fun onResult(success: Boolean) {
                // Only a failed show produces an event here.
                if (!success) {
                    helper?.sendEvent(
                        VideoAdEvent.Error, hashMapOf(
                            "scene" to scene,
                            "error" to "show video ad fail"
                        )
                    )
                }
            }
        })
    }

    private fun checkActivity(scene: String, listener: VideoAdListener): Activity? {
        val activity = activity
        if (activity == null) {
            helper?.sendEventToListener(
                listener, VideoAdEvent.Error, hashMapOf(
                    "scene" to scene,
                    "error" to "invalid activity"
                )
            )
        }

        return activity
    }

    private fun requireVideoAd(scene: String, listener: VideoAdListener): T? {
        // A null instance means onInitialize has not succeeded.
        if (videoAd == null) {
            EventReporter
                .addArg(
                    ReportEvents.RewardVideoError,
                    hashMapOf("scene" to scene, "error" to "video instance cannot be NULL")
                )

            listener.onEvent(
                VideoAdEvent.Error, hashMapOf("message" to "video ad instance cannot be NULL")
            )
        }

        return videoAd
    }

    private fun addListener(listener: VideoAdListener): Boolean {
        return helper?.registerListener(listener) ?: false
    }

    override fun watchVideo(scene: String, parameters: JSONObject?, listener: VideoAdListener) {
        // Serializes concurrent watchVideo calls; ad callbacks arrive later, outside this lock.
        synchronized(this) {
            watchVideoLocked(scene, parameters, listener)
        }
    }

    /**
     * Reloads the existing instance instead of clearing it; does nothing before initialization.
     */
    override fun reset() {
        val videoAd = videoAd ?: return
        Log.d("BaseAdvertise", "loadAdvertise: [$type : $adId] : start to load video ad")
        this.loadVideoAd(videoAd)
    }

    final override fun onInitialize(config: AdConfig): Boolean {
        // Short-circuit: initVideoAd runs only when the parent initialization succeeds.
        return super.onInitialize(config) && this.initVideoAd(config)
    }

    override fun isVideoReady(parameters: JSONObject?): BridgeResult {

        val videoAd = videoAd ?: return BridgeResult.fromBoolean(false)
        if (isVideoAdReady(videoAd)) {
            return BridgeResult.fromBoolean(true)
        }

        // A load starts only when the parameters request preload, and false is still returned.
        if (PreloadConfig(parameters).isPreload) {
            reset()
        }

        return BridgeResult.fromBoolean(false)
    }

    /**
     * 视频事件监听:
     * 1. 加载失败,关闭,播放异常时,重新请求广告
     * 2. 播放完成
     */
    abstract fun createHelper(): U?

    abstract fun createVideoAd(activity: Activity, config: AdConfig): T?

    abstract fun loadVideoAd(videoAd: T)

    abstract fun showVideoAd(
        videoAd: T, activity: Activity, parameters: JSONObject?, callback: ShowCallback
    )

    abstract fun isVideoAdReady(videoAd: T): Boolean

    interface ShowCallback {
        fun onResult(success: Boolean)
    }
}
