package vendor.scene.sdk.base.util.thread

import android.os.Handler
import android.os.Looper

/**
 * Main-thread work for the scene SDK and its network layer.
 */
object ThreadUtils {
    /** Posts [runnable] to the main thread, so it runs after the work in progress there. */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        // Always queued, even from the main thread, never run inline.
        postToUiThread(runnable, false)
    }

    /**
     * Posts [runnable] to the main thread: ahead of the work already queued there when
     * [atFrontOfQueue], else after it.
     */
    @JvmStatic
    fun postToUiThread(runnable: Runnable, atFrontOfQueue: Boolean) {
        // The main looper makes the handler run on the main thread whichever thread calls this.
        val handler = Handler(Looper.getMainLooper())
        if (atFrontOfQueue) handler.postAtFrontOfQueue(runnable) else handler.post(runnable)
    }
}
