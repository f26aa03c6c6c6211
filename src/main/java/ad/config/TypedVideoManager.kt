/*
 * Routes rewarded-video requests to child RewardVideoAdvertise instances kept in an
 * insertion-ordered map keyed by type name, with the type read from the request parameters through
 * JsonParams. Children come from createHandler, which asks the subclass hook createVideoAd for an
 * instance and registers it. Registration initializes a child at once if this manager is already
 * initialized. Otherwise onInitialize initializes all registered children after the parent's own
 * initialization succeeds.
 */
package ad.config

import android.util.Log
import advertise.config.JsonParams
import advertise.model.AdConfig
import advertise.response.HandlerFactory
import advertise.response.ResponseHandler
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent

/**
 * 按类型管理多个视频广告，
 *        可以同时加载多个平台的视频广告，再根据类型进行分发
 */
open class TypedVideoManager : RewardVideoAdvertise(), HandlerFactory {
    // 按类型区分不同的视频播放实例
    private val typedVideos: MutableMap<String, RewardVideoAdvertise> = linkedMapOf()

    private fun initializeAllTypedVideos(config: AdConfig) {
        for (entry in typedVideos) {
            try {
                // Each child has its own try, so a failing or throwing child is logged and the
                // rest are still initialized.
                if (!entry.value.init(context, config)) {
                    Log.w("BaseAdvertise", "initializeAllTypedVideos: initialize video ad fail!, typeName=>[${entry.key}]")
                }
            } catch (ex: Exception) {
                Log.e(
                    "BaseAdvertise",
                    "initializeAllTypedVideos: initialize video ad error! typeName=>[${entry.key}]",
                    ex
                )
            }
        }
    }


    override fun watchVideo(scene: String, parameters: JSONObject?, listener: VideoAdListener) {
        // 此处只处理查表的逻辑即可，具体的逻辑由目标类型的视频广告实现
        val type = JsonParams(parameters).getType()
        val targetAdImpl = typedVideos.get(type)
        // An unknown or absent type is reported to the listener as an Error event instead of
        // throwing, with the message, the looked-up type and the raw parameters.
        if (targetAdImpl == null) {
            Log.e(
                "BaseAdvertise",
                "watchVideo: no target video advertise! type=>[$type], scene=>[$scene], params=>[$parameters]"
            )
            listener.onEvent(
                VideoAdEvent.Error, hashMapOf(
                    "message" to "target type video advertise NOT Exist!",
                    "type" to type,
                    "params" to parameters
                )
            )
        } else {
            targetAdImpl.watchVideo(scene, parameters, listener)
        }
    }

    /**
     * The default returns null, so createHandler then registers nothing and returns null.
     */
    open fun createVideoAd(type: String, configs: JSONObject): RewardVideoAdvertise? {
        return null
    }

    fun appendTypedVideoAdvertise(typeName: String, newVideoAd: RewardVideoAdvertise): Boolean {
        // Before initialization the child is stored uninitialized and onInitialize initializes it
        // later; afterwards it must initialize here or it is not stored. Reusing a typeName
        // replaces the earlier child.
        try {
            // 初始化
            if (isInitialized && !newVideoAd.init(context, config)) {
                Log.w("BaseAdvertise", "appendTypedVideoAdvertise: initialize video ad fail!")
                return false
            }
            typedVideos[typeName] = newVideoAd
            return true
        } catch (ex: Exception) {
            Log.e("BaseAdvertise", "appendTypedVideoAdvertise:, initialized=>[${isInitialized}] typeName=>[$typeName]", ex)
        }
        return false
    }


    /**
     * Final, so creation is customised only through createVideoAd; any exception thrown there is
     * logged and yields null.
     */
    final override fun createHandler(type: String, configs: JSONObject): ResponseHandler? {
        try {
            val ret = createVideoAd(type, configs)
            Log.d("BaseAdvertise", "createNewAdvertise: create new video advertise ret=>[$ret]");
            if (ret != null) {
                appendTypedVideoAdvertise(type, ret)
                return ret
            }
        } catch (ex: Exception) {
            Log.e("BaseAdvertise", "createNewAdvertise: type=>[$type], configs=>[$configs]", ex)
        }
        return null
    }

    override fun reset() {
        for (entry in typedVideos) {
            // One child's failing reset does not stop the remaining children from resetting.
            try {
                entry.value.reset()
            } catch (ex: Exception) {
                Log.e("BaseAdvertise", "loadAdvertise: type=>[${entry.key}]", ex)
            }
        }
    }

    override fun onInitialize(config: AdConfig): Boolean {
        // A child's failure to initialize does not change the true result.
        if (super.onInitialize(config)) {
            initializeAllTypedVideos(config)
            return true
        }
        return false
    }


    override fun isVideoReady(parameters: JSONObject?): BridgeResult {
        val type = JsonParams(parameters).getType()
        val targetAdImpl = typedVideos.get(type)
        if (targetAdImpl != null) {
            return targetAdImpl.isVideoReady(parameters)
        }
        // A type with no registered child counts as not ready rather than as an error.
        return BridgeResult.of(false);
    }

}
