package app.bridge

import android.webkit.JavascriptInterface

/**
 * JS Bridge接口对象
 */
interface JsBridgeInterface {
    /**
     * 初始化Bridge对象
     */
    fun initialize(): Boolean

    /**
     * 向JS返回调用结果
     */
    fun sendResponse(requestId: String, success: Boolean, response: String?): Boolean

    /**
     * 向JS发送通知
     */
    fun dispatchEvent(eventTarget: String, eventName: String, eventArgs: Any?)

    /**
     * [JS接口]
     * 处理JS请求，只返回是否处理成功
     */
    @JavascriptInterface
    fun postRequest(request: String): Boolean

    /**
     * [JS接口 / 有返回值]
     * 处理JS请求，并返回请求处理结果
     */
    @JavascriptInterface
    fun sendRequest(request: String): String
}
