/*
 * Runs rewarded video ads for bridge actions and adds an optional watch timeout. A "watchVideo"
 * action goes to the subclass's watchVideo with a listener. That listener passes each VideoAdEvent
 * on as an "AndroidVideo" event and answers the AdvertiseAction with a result or an error. One
 * CountdownTimer belongs to the instance: it is started when timeouts are enabled and the action
 * carries "timeout", paused on Loaded, and stopped on Displayed or on any success or error
 * notification. setTimeoutEnabled must be called before the action arrives, because the flag is
 * read only when a watch begins.
 */
package ad.config

import advertise.response.AdvertiseAction
import advertise.response.AdvertiseCallback
import advertise.response.BaseAdvertise
import android.util.Log
import app.bridge.response.BridgeResult
import app.event.AdCallResult
import app.util2.CountdownTimer
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.utils.EventUtils
import java.util.HashMap

/**
 * 激励视频广告
 */
abstract class RewardVideoAdvertise : BaseAdvertise() {
    /**
     * A single timer serves every watch on this instance, so a later watch restarts it and
     * replaces its timeout listener.
     */
    private val watchVideoTimeoutTimer: CountdownTimer = CountdownTimer()
    /**
     * Defaults to false, so no timeout listener is installed and the "timeout" parameter is
     * ignored until setTimeoutEnabled(true) is called.
     */
    private var timeoutEnabled = false

    /**
     * The running check avoids calling stop on an idle timer, and stopping first keeps the
     * countdown from outliving a request that has already failed.
     */
    override fun notifyError(cb: AdvertiseCallback?, args: Any?): Boolean {
        if (watchVideoTimeoutTimer.isRunning()) {
            watchVideoTimeoutTimer.stop()
        }
        return super.notifyError(cb, args)
    }

    /**
     * Mirrors notifyError so a delivered success also ends the countdown.
     */
    override fun notifySuccess(cb: AdvertiseCallback?, args: Any?): Boolean {
        if (watchVideoTimeoutTimer.isRunning()) {
            watchVideoTimeoutTimer.stop()
        }
        return super.notifySuccess(cb, args)
    }

    /**
     * 启动视频加载超时定时器
     *
     * @param intervalOfSeconds 超时时间（秒）
     */
    fun startWatchVideoTimeout(intervalOfSeconds: Long) {
        // The interval is in seconds, which matches the "s" suffix the timeout message prints
        // after getInterval().
        watchVideoTimeoutTimer.start(intervalOfSeconds)
    }

    /**
     * 视频加载完成<br />
     *
     * 实现类回调函数，提供给实现类来默认进行处理
     */
    open fun onVideoLoaded() {
        // 广告加载成功
        // 暂停超时定时器
        watchVideoTimeoutTimer.pause()
    }

    /**
     * 视频展示成功<br />
     *
     * 实现类回调函数，提供给实现类来默认进行处理
     */
    open fun onVideoDisplayed() {
        // 成功展示了视频
        // 停止超时定时器
        watchVideoTimeoutTimer.stop()
    }

    /**
     * 检查视频广告是否准备完毕
     */
    abstract fun isVideoReady(args: JSONObject?): BridgeResult

    /**
     * 观看视频
     */
    abstract fun watchVideo(
        scene: String,
        args: JSONObject?,
        listener: VideoAdListener
    )

    /**
     * 使用超时时限检测来观看视频<br />
     *
     * 开此方法后如果在指定时间内没有获取到一个指定事件则会触发一个超时错误
     * 如果需要使用此功能，请先调用 `setTimeoutEnabled` 启用超时检测
     * @param args 参数
     */
    private fun watchVideoWithTimeout(args: AdvertiseAction) {
        try {
            val params = args.parameters
            // When the parameters are null or lack "scene", the scene falls back to "unknown", and
            // that value is stamped into every event payload below.
            val scene = params?.getString("scene") ?: "unknown"
            if (timeoutEnabled) {
                // With timeouts enabled but no "timeout" key, the listener is still set but start
                // is never called here, so only an earlier start could trigger it.
                if (params != null && params.containsKey("timeout")) {
                    val timeout = params.getLong("timeout")
                    // start time out
                    startWatchVideoTimeout(timeout)
                }
                // The listener captures this specific action, so a timeout reports its error
                // against the watch that set it.
                watchVideoTimeoutTimer.setTimeoutListener(object : CountdownTimer.TimeoutListener {
                    override fun onTimeout() {
                        // now when out time, report a error
                        val error =
                            "watch ad time out! interval=>[" + watchVideoTimeoutTimer.getInterval() + "s]"
                        Log.w(TAG, "watchVideoWithTimeout: $error")
                        args.reportError(error)
                    }
                })
            }
            // Raw parameters are forwarded and may be null; the subclass reports progress only
            // through this listener.
            this.watchVideo(scene, args.parameters, object : VideoAdListener {
                /**
                 * 监听到视频广告事件
                 */
                override fun onEvent(
                    eventType: VideoAdEvent, extras: HashMap<String, Any?>?
                ) {
                    try {
                        // A fresh map is built per event with "scene" first, so an extras entry
                        // named "scene" overwrites it.
                        val env: HashMap<String, Any?> =
                            hashMapOf("scene" to scene)
                        if (extras != null) {
                            val iterator: Iterator<Map.Entry<String, Any?>> =
                                extras.entries.iterator()
                            while (iterator.hasNext()) {
                                val next = iterator.next()
                                env[next.key] = next.value
                            }
                        }
                        Log.i(
                            TAG,
                            "onWatchVideo: video ad watch callback! type=>[" + eventType + "], args=>[" + env + "]"
                        )
                        // Events map as follows: Requested to "request", Loaded to "loaded",
                        // Displayed to "show", Clicked to "click", Closed to "close" plus result
                        // false, Reward to "finish" plus result true, and Error to "error" plus an
                        // error report.
                        when (eventType) {
                            VideoAdEvent.Requested ->
                                sendVideoEvent("request", env)

                            VideoAdEvent.Loaded -> {
                                // 当加载成功时，就暂停超时检测定时器
                                onVideoLoaded()
                                sendVideoEvent("loaded", env)
                            }

                            VideoAdEvent.Displayed -> {
                                onVideoDisplayed()
                                sendVideoEvent("show", env)
                                EventUtils.logEvent("VideoAdEvents.Display", env)
                            }

                            VideoAdEvent.Clicked -> {
                                sendVideoEvent("click", env)
                                EventUtils.logEvent("VideoAdEvents.CLick", env)
                            }

                            VideoAdEvent.Closed -> {
                                sendVideoEvent("close", env)
                                // A close reports false, meaning the watch ended without a reward.
                                args.reportResult(false)
                                EventUtils.logEvent("VideoAdvertiseEvents.Close", env)
                            }

                            VideoAdEvent.Reward -> {
                                sendVideoEvent("finish", env)
                                // A reward reports true to the caller waiting on this action.
                                args.reportResult(true)
                                EventUtils.logEvent("VideoAdEvents.Reward", env)
                            }

                            VideoAdEvent.Error -> {
                                val error: String =
                                    "watch video error. args=>[" + env + "]"
                                sendVideoEvent("error", env)
                                args.reportError(error)
                            }

                        }
                    } catch (e: Exception) {
                        // Any exception while handling an event still answers the action with an
                        // error, so the caller is not left without a reply.
                        val error = "watch video exception! message=>[" + e.message + "]"
                        Log.e(
                            TAG, "watchVideoWithTimeout: on video advertise event error! event=>[" + eventType
                                    + "], args=>[" + extras + "]", e
                        )
                        args.reportError(error)
                    }
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "watchVideoWithTimeout: watch video with timeout error", e)
            // Covers failures before or inside the watchVideo call; e.message may be null and is
            // passed on as is.
            args.reportError(e.message)
        }
    }

    /**
     * 通过 EventUtils 分发视频事件<br />
     *
     * @param eventName 事件名
     * @param args 参数
     */
    private fun sendVideoEvent(
        eventName: String,
        args: HashMap<String, Any?> = HashMap()
    ): AdCallResult {
        // Every video event shares the "AndroidVideo" category, and only the event name tells them
        // apart.
        return EventUtils.sendEvent("AndroidVideo", eventName, args)
    }

    /**
     * 是否启用超时检测<br />
     *
     * 启用后，如果在指定时间内没有获取到允许事件，则会认为是此次请求是一个超时错误
     * @param enable 是否启动
     */
    fun setTimeoutEnabled(enable: Boolean) {
        this.timeoutEnabled = enable
    }

    /**
     * This method always returns true, even for unknown actions or exceptions, because failures go
     * back through targetAction.reportError instead.
     */
    override fun onAdvertiseAction(targetAction: AdvertiseAction): Boolean {
        try {
            when (targetAction.action) {
                WATCH_VIDEO -> {
                    watchVideoWithTimeout(targetAction)
                }

                else ->
                    targetAction.reportError("unknown action [" + targetAction.action + "] received")
            }
        } catch (e: Exception) {
            // emit a error when happens exception
            targetAction.reportError("handle post action [" + targetAction.action + "] error. message=>" + e.message)
        }
        return true
    }

    override fun handleAction(action: String, parameters: JSONObject?): BridgeResult {
        when (action) {
            // Only the readiness query is answered here, synchronously through the subclass; every
            // other action name goes to the base class.
            IS_VIDEO_READY -> return isVideoReady(parameters)
            else -> return super.handleAction(action, parameters)
        }
    }

    companion object {
        private const val TAG = "RewardVideoAdvertise"
        /**
         * These constants are the action strings compared in onAdvertiseAction and handleAction.
         */
        const val WATCH_VIDEO: String = "watchVideo"
        const val IS_VIDEO_READY: String = "isVideoReady"
    }
}
