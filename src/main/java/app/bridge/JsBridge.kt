package app.bridge

import android.util.Log
import android.webkit.JavascriptInterface
import app.bridge.response.BridgeResult
import app.bridge.response.ResponseHandler
import app.brilevia.BridgeRequest
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.utils.EventUtils

/**
 * 基础的JS Bridge对象
 */
open class JsBridge: BridgeBase() {
    companion object BridgeCompanion  {
        const val TAG = "BaseBridge"
    }

    /**
     * Bridge名称
     */
    private val bridgeName = "_ab_"

    /**
     * Bridge返回对象名称
     */
    private val bridgeResponseName = "_abr_"

    /**
     * Bridge请求处理对象
     */
    private var jsClient: ResponseHandler? = null

    // [属性] - Bridge请求处理对象
    fun setJsClient(jsClient: ResponseHandler) {
        this.jsClient = jsClient
    }

    /**
     * 处理JS请求，并返回请求处理结果
     */
    @JavascriptInterface
    override fun sendRequest(request: String): String {
        val result = handleRequest(request)
        return result.toString()
    }

    /**
     * 处理JS请求，只返回是否处理成功
     */
    @JavascriptInterface
    override fun postRequest(request: String): Boolean {
        try {
            if (jsClient == null) {
                Log.e(TAG, "onRequest: invalid response object, can't handle response right now!")
                return false
            }

            // 发送到对象进行处理
            val jsRequest = BridgeRequest.parse(request)
            // Runs on the JavaScript interface thread; parse or handler failures are caught and
            // reported as false so JS never sees a Java exception.
            return jsClient!!.handleRequest(jsRequest)
        } catch (ex: Exception) {
            Log.e(TAG, "onRequest: handle response error! request=>$request", ex)
            return false
        }
    }

    /**
     * 处理请求
     */
    private fun handleRequest(request: String): BridgeResult {
        try {
            if (jsClient == null) {
                Log.e(TAG, "onRequest: invalid response object, can't handle response right now!")
                return BridgeResult.error("js client is NULL")
            }

            val jsRequest = BridgeRequest.parse(request)
            return jsClient!!.createResponse(jsRequest)
        } catch (ex: Exception) {
            // A null exception message becomes an empty error text rather than the string "null".
            return BridgeResult.errorOf(ex.message ?: "")
        }
    }

    /**
     * 发送请求返回信息
     */
    override fun sendResponse(requestId: String, success: Boolean, response: String?): Boolean {
        val resultText = response ?: ""
        val script = buildResponseScript(requestId, success, resultText)
        return executeScript(script)
    }

    /**
     * 构建返回结果脚本
     */
    private fun buildResponseScript(requestId: String, success: Boolean, response: String) : String {
        // Both values sit inside single-quoted JS literals, so they must pass through escapeJs;
        // e.g. it's becomes it\'s.
        val resultScript = "dispatchResponse('${escapeJs(requestId)}', $success, '${escapeJs(response)}')"
        return "window['$bridgeResponseName'].$resultScript;"
    }

    /**
     * 向JS发送事件
     */
    override fun dispatchEvent(eventTarget: String, eventName: String, eventArgs: Any?) {
        val script = buildEventScript(eventTarget, eventName, eventArgs)
        if (script.isNotEmpty()) {
            executeScript(script)
        }
    }

    /**
     * 构建事件脚本
     */
    private fun buildEventScript(eventTarget: String, eventName: String, eventArgs: Any?) : String {
        try {
            // 处理参数
            val resultArgs = when (eventArgs) {
                // Null args are sent as an empty string, not the text "null", so JS sees ''.
                null -> ""
                else -> JSON.toJSONString(eventArgs)
            }

            // 拼接事件脚本
            return "window['$bridgeResponseName'].onEvent('${escapeJs(eventTarget)}', '${escapeJs(eventName)}', '${escapeJs(resultArgs)}');"
        } catch (ex: Exception) {
            val log = "getEventContext: get event context error! target=>$eventTarget, name=>$eventName, args=>$eventArgs"
            Log.e(TAG, log, ex)
        }

        // An empty script means building failed; dispatchEvent skips execution for it.
        return ""
    }

    /**
     * 转义JS单引号字符串中的特殊字符
     */
    private fun escapeJs(text: String): String {
        // Backslashes are doubled first; escaping quotes first would have their added backslashes
        // doubled again.
        return text.replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
    }

    // 初始化时绑定js client并注册js接口
    override fun onInitialize(): Boolean {
        if (!super.onInitialize()) {
            return false
        }

        // apply bridge client
        val jsClient = jsClient
        if (jsClient == null) {
            Log.e(TAG, "onInitialize: invalid js client!")
            return false
        }

        // try initialize
        if (!jsClient.attach(this, configs)) {
            Log.e(TAG, "onInitialize: js client initialize failed!")
            return false
        }

        // 注册js接口
        val params = mapOf("name" to bridgeName, "bridge" to this)
        // Registration goes out as an event carrying the bridge name and this instance.
        EventUtils.sendEvent("AndroidNativeBridgeEvents.AddJavascriptInterface", params)

        return true
    }
}
