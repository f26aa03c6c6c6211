package app.sdk.scene.base.util.log

import android.util.Log

/**
 * The scene SDK's log. Debug lines are written only while debug is on; a null tag logs under
 * "SceneAdSdk".
 */
object Logger {
    private const val TAG = "SceneAdSdk"
    /**
     * Off until [setDebug]; it affects only debug lines, never info, warn or error.
     */
    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun isDebug() = debug

    @JvmStatic
    fun debug(tag: String?, message: String) {
        if (debug) Log.d(tag ?: TAG, message)
    }

    @JvmStatic
    fun info(tag: String?, message: String) {
        Log.i(tag ?: TAG, message)
    }

    @JvmStatic
    fun warn(tag: String?, message: String) {
        Log.w(tag ?: TAG, message)
    }

    @JvmStatic
    fun error(tag: String?, message: String) {
        Log.e(tag ?: TAG, message)
    }
}
