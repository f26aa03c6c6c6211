/*
 * Turns the video ad's listener callbacks into VideoAdEvent events: each callback logs under TAG,
 * and most then send an event through the parent's sendEvent with an argument map tagged with this
 * helper's video type. Load and show failures both become Error events, told apart by their phase
 * entry.
 */
package app.ads.video

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader
import ad.config.VideoAdListenerHelper
import ad.events.AdEventListener

/**
 * 激励式视频广告辅助类
 */
class VideoAdHelper(private val videoType: String) : VideoAdListenerHelper(), AdEventListener {
    companion object {
        private val TAG = VideoAdHelper::class.java.simpleName
    }

    /**
     * 构建参数
     */
    private fun buildArgs(map: HashMap<String, Any?>? = null): HashMap<String, Any?> {
        // The type entry goes in first, so a caller map holding its own type key would replace it;
        // for example, map {phase=show, errorCode=2} gives {type=videoType, phase=show,
        // errorCode=2}.
        val argsMap: HashMap<String, Any?> = hashMapOf("type" to videoType)
        map?.let {
            for ((key, value) in it) {
                argsMap[key] = value
            }
        }
        return argsMap
    }

    /**
     * 发送事件
     */
    private fun emitEvent(
        event: VideoAdEvent,
        map: HashMap<String, Any?>? = null
    ) {
        // Without a map, the event carries only the type.
        super.sendEvent(event, buildArgs(map))
    }

    override fun onAdShowSucceeded() {
        Log.i(TAG, "adShowSucceeded: ")
        emitEvent(VideoAdEvent.Displayed)
    }

    override fun onAdLoadFailed(errorCode: Int, errorMessage: String?) {
        // errorMessage may be null and is passed on as null in the map.
        Log.e(TAG, "adDidFail: errorCode=>[$errorCode], errorMessage=>[$errorMessage]")
        emitEvent(
            VideoAdEvent.Error,
            hashMapOf(
                "phase" to "load",
                "errorCode" to errorCode,
                "errorMessage" to errorMessage
            )
        )
    }

    override fun onAdShowFailed(errorCode: Int, errorMessage: String?) {
        // Logged at info level, unlike load failures.
        Log.i(TAG, "adShowFailed: errorCode=>[$errorCode], errorMessage=>[$errorMessage]")
        emitEvent(
            VideoAdEvent.Error,
            hashMapOf(
                "phase" to "show",
                "errorCode" to errorCode,
                "errorMessage" to errorMessage
            )
        )
    }

    override fun onAdLoaded(adLoader: BaseAdLoader?) {
        Log.i(TAG, "adDidLoad: ")
        emitEvent(VideoAdEvent.Loaded)
    }

    /**
     * Video start, opened and video end only log; no event is sent for them.
     */
    override fun onAdVideoStart() {
        Log.i(TAG, "adVideoStart: ")
    }

    override fun onAdClosed() {
        Log.i(TAG, "adClosed: ")
        emitEvent(VideoAdEvent.Closed)
    }

    override fun onAdOpened() {
        Log.i(TAG, "adOpened: ")
    }

    override fun onAdVideoEnd() {
        Log.i(TAG, "adVideoEnd: ")
    }

    override fun onAdRewarded() {
        Log.i(TAG, "adRewarded: ")
        emitEvent(VideoAdEvent.Reward)
    }

    override fun onAdClicked() {
        Log.i(TAG, "adClicked: ")
        emitEvent(VideoAdEvent.Clicked)
    }

    /**
     * Sends the Requested event.
     */
    override fun onRequested() {
        Log.i(TAG, "onRewardedVideoAdRequested: ")
        emitEvent(VideoAdEvent.Requested)
    }
}
