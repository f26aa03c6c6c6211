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
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
