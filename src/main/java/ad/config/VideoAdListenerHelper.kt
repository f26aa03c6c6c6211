package ad.config

import android.util.Log
import app.report2.EventReporter
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.config.report.ReportEvents
import java.util.HashMap

/**
 * Keeps at most one listener at a time and forwards each video ad event to it after reporting the
 * event.
 */
abstract class VideoAdListenerHelper() {
    private var cachedListener: VideoAdListener? = null

    companion object {
        private const val TAG = "VideoAdListenerHelper"
        // 上报事件Map
        private val reportEventMap = hashMapOf(
            VideoAdEvent.Requested to ReportEvents.RewardVideoRequest,
            VideoAdEvent.Loaded to ReportEvents.RewardVideoLoaded,
            VideoAdEvent.Displayed to ReportEvents.RewardVideoDisplay,
            VideoAdEvent.Clicked to ReportEvents.RewardVideoClick,
            VideoAdEvent.Reward to ReportEvents.RewardVideoReward,
            VideoAdEvent.Closed to ReportEvents.RewardVideoComplete,
            VideoAdEvent.Error to ReportEvents.RewardVideoError,
        )
    }

    /**
     * 上报事件
     *
     * @param events 事件类型
     * @param event 事件参数
     */
    private fun reportEvent(events: VideoAdEvent, event: HashMap<String, Any?>? = null) {
        try {
            // Events with no entry in the map are passed to the listener but not reported.
            val reportEvent = reportEventMap[events]
            if (reportEvent != null) {
                // A failure while reporting is logged and swallowed so it never stops the listener
                // from getting the event.
                EventReporter.report(reportEvent, event)
            }
        } catch (e: Exception) {
            Log.e(TAG, "reportEvent: ", e)
        }
    }

    /**
     * 注册监听器
     *
     * @param listener 监听器
     *
     * @return 是否注册成功
     */
    fun registerListener(listener: VideoAdListener): Boolean {
        synchronized(this) {
            // A later registration replaces the earlier listener; the result is always true.
            this.cachedListener = listener
        }
        return true
    }

    /**
     * 发送事件
     *
     * @param event 事件名
     * @param extras 事件数据
     */
    fun sendEvent(event: VideoAdEvent, extras: HashMap<String, Any?>? = HashMap()) {
        // Reporting runs outside the lock, so it happens even when no listener is registered.
        reportEvent(event, extras)
        synchronized(this) {
            this.cachedListener?.onEvent(event, extras)
            // Loaded, Error and Closed end the registration, so events after these reach no
            // listener until registerListener is called again.
            if (event == VideoAdEvent.Loaded || event == VideoAdEvent.Error || event == VideoAdEvent.Closed) {
                this.cachedListener = null
            }
        }
    }

    /**
     * 直接向指定的监听器发送事件
     *
     * @param listener 视频广告监听
     * @param event 事件
     * @param extras 数据
     */
    fun sendEventToListener(listener: VideoAdListener, event: VideoAdEvent, extras: HashMap<String, Any?>? = null) {
        try {
            reportEvent(event, extras)
            // Bypasses the cached listener and never clears it; exceptions from the listener are
            // logged, not thrown.
            listener.onEvent(event, extras)
        } catch (e: Exception) {
            // send video ad listener event error. ignore here
            Log.e("VideoAdListenerHelper", "sendEventToListener: ", e)
        }
    }

    /**
     * A watch has registered its listener and the ad is requested: sends Requested.
     */
    abstract fun onRequested()
}
