/*
 * Copies text from a "setClipboard" bridge request to the system clipboard. The parameters must be
 * a JSON object with a non-empty "content" string, and an activity must be attached. Each failed
 * check returns a fail result, and any exception becomes an error result.
 */
package app.bridge.handler.device

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSON

/**
 * ================================================
 * 设置系统粘贴板
 */
class ClipboardHandler : NamedHandler("setClipboard") {

    companion object {
        private val TAG = ClipboardHandler::class.java.simpleName
    }

    override fun execute(parameters: String): BridgeResult {
        try {
            if (parameters.isEmpty()) {
                return BridgeResult.fail("empty context!")
            }
            val json = JSON.parseObject(parameters) ?: return BridgeResult.fail(
                "parse params fail! param=>[$parameters]"
            )
            // A missing "content" key gives null, which this non-null declaration rejects by
            // throwing, and the catch then reports it as an error.
            val content: String = json.getString("content")
            if (content.isEmpty()) {
                return BridgeResult.fail("invalid content param! param=>[$parameters]")
            }

            // Copying the property into a local lets the null check below smart-cast it to
            // non-null.
            val activity = activity
            if (null == activity) {
                return BridgeResult.fail("activity cannot be null")
            }
            // 设置粘贴板
            val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("text", content)
            manager.setPrimaryClip(clipData)
            return BridgeResult.success(true)
        } catch (e: Exception) {
            Log.e(TAG, "setClipboard: ", e)
            return BridgeResult.error(e.message ?: "set clipboard error!")
        }

    }
}
