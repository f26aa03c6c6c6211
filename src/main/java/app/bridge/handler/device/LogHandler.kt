/*
 * Serves two bridge calls from JavaScript: "canLog" reports whether logging is enabled, and "log"
 * writes the "content" field of a JSON payload to logcat. Any other name gets the default result.
 * Both calls depend on the canLog flag, which starts false.
 */
package app.bridge.handler.device

import android.util.Log
import app.brilevia.BridgeRequest
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSON

/**
 * ================================================
 * describe:      JS日志打印
 */
class LogHandler : DefaultResultHandler() {

    companion object {
        /**
         * The tag is the simple name of android.util.Log, so entries appear under "Log".
         */
        private val TAG = Log::class.java.simpleName
    }
    // 是否打印日志
    private var canLog = false

    /**
     * 写入日志
     */
    private fun writeLog(logContent: String): BridgeResult {
        try {
            if (canLog) {
                val json = JSON.parseObject(logContent)
                Log.i(TAG, json.getString("content"))
            }

        } catch (e: Exception) {
            // Bad JSON is only logged here, and the call still reports success true below.
            Log.e(TAG, "logContent: error logContent=>[$logContent]", e)
        }
        return BridgeResult.success(true)
    }

    override fun handleRequest(request: BridgeRequest): BridgeResult {
        val invokeName = request.invokeName
        return when (invokeName) {
            "canLog" -> {
                BridgeResult.success(canLog)
            }
            "log" -> {
                // 写入日志内容
                writeLog(request.parameters)
            }
            else -> {
                createDefaultResult()
            }
        }
    }
}
