package app.bridge.response

import android.app.Activity
import android.util.Log
import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.brilevia.BridgeRequest

/**
 * @Description: 所有前端请求客户端实现的基类
 */
abstract class AbstractResponseClient : ContextClient, EventHandler {
    // 当前桥注入器实现
    private lateinit var bridge: JsBridgeInterface
    // 静态参数配置
    private lateinit var config: BridgeConfig

    /**
     * 设置响应对象
     *
     * @param requestId 请求ID
     * @param success 是否成功
     * @param response 返回数据
     */
    private fun sendResponse(requestId: String, success: Boolean, response: String?): Boolean = bridge.sendResponse(requestId, success, response)

    /**
     * 获取当前桥注入器实现
     *
     * @return JsBridgeInterface 桥注入器
     */
    fun getBridge(): JsBridgeInterface = this.bridge

    /**
     * 获取配置参数
     *
     * @param name 参数名称
     * @param defaultVal 默认值
     * @return Any? 参数值
     */
    fun getConfig(name: String, defaultVal: Any? = null): Any? = this.config.getValue(name, defaultVal)

    /**
     * 配置化参数操作（须在初始化后调用）
     */
    inline fun <reified T> getParameter(name: String): T? {
        // Calling this before initialize() makes the config access throw on the uninitialized
        // lateinit property; that is caught and logged here and the method returns null.
        try {
            val param = this.getConfig(name, null)
            // Because T is reified, this is a real runtime type check: a stored value of another
            // type, or a missing value, comes back as null instead of throwing a
            // ClassCastException.
            if (param is T) {
                return param
            }
        } catch (e: Exception) {
            Log.e(TAG, "getParameter: get parameter error! name=>$name", e)
        }
        return null
    }

    /**
     * 调用前端接口
     *
     * @param target 前端接口名称
     * @param name 事件名称
     * @param args 调用参数
     */
    fun callBridge(target: String, name: String, args: Any?) {
        // Throws if called before initialize, because bridge is lateinit.
        bridge.dispatchEvent(target, name, args)
    }

    /**
     * @Description: 请求调用无效
     *
     * @param request 请求实体
     * @return true
     */
    fun handleInvalidInvoke(request: BridgeRequest): Boolean {
        // Reports an error to the frontend but returns true, so the caller treats the request as
        // handled and does not try to route it anywhere else.
        dispatchErrorResponse(request, "Invalid Invoke Name ${request.invokeName}")
        return true
    }

    /**
     * 分发请求成功响应（自动封装请求ID）
     *
     * @param request 请求实体
     * @return Boolean 发送结果
     */
    fun dispatchSuccessResponse(request: BridgeRequest, response: String? = null) = this.sendResponse(request.requestId, true, response)

    /**
     * 分发请求错误响应（自动封装请求ID）
     *
     * @param request 请求实体
     * @return Boolean 发送结果
     */
    fun dispatchErrorResponse(request: BridgeRequest, response: String? = null) = this.sendResponse(request.requestId, false, response)

    /** 请求成功（异步返回） */
    fun complete(request: BridgeRequest, response: String? = null) = dispatchSuccessResponse(request, response)

    /** 请求失败（异步返回） */
    fun fail(request: BridgeRequest, error: String? = null) = dispatchErrorResponse(request, error)

    /** 当前Activity（来自配置） */
    fun currentActivity(): Activity? = getParameter<Activity>("CommonBridgeConfig.Activity")

    /**
     * Read from the config on every access. Null before initialize, or when the stored value is
     * not an Activity.
     */
    val activity: Activity? get() = currentActivity()

    /** 当前是否可以处理请求 */
    open fun isAvailable(): Boolean = true

    /** 【post】请求：稍后通过dispatchSuccessResponse/dispatchErrorResponse返回 */
    override fun handleRequest(request: BridgeRequest): Boolean =
        if (isAvailable()) handlePostRequest(request) else fail(request, "context [${request.target}] not available")

    /**
     * Default for post requests: answers the page with an error naming the invoke, and still
     * returns true so the request counts as handled.
     */
    open fun handlePostRequest(request: BridgeRequest): Boolean = handleInvalidInvoke(request)

    /** 【send】请求：立即返回结果 */
    override fun createResponse(request: BridgeRequest): BridgeResult =
        if (isAvailable()) handleSendRequest(request) else BridgeResult.error("context [${request.target}] not available")

    /**
     * Default for send requests: an error naming the invoke. Subclasses override this to accept
     * their own invoke names.
     */
    open fun handleSendRequest(request: BridgeRequest): BridgeResult =
        BridgeResult.error("Invalid Invoke Name ${request.invokeName}")

    /**
     * @Description: 当前事件总线是否准备完成
     *
     * @return 默认返回true(子类可修改为自定义是否准备完全)
     */
    open fun isReady(): Boolean = true

    /**
     * @Description: 接收来自游戏内核事件
     * @param args 内核事件实体
     * @return Unit
     */
    override fun handleEvent(args: Event) {

    }

    /**
     * 响应客户端初始化
     * @param bridge 桥注入器
     * @param config 静态参数配置
     * @return Boolean 是否初始化成功
     */
    override fun attach(bridge: JsBridgeInterface, config: BridgeConfig) = initialize(bridge, config)

    /**
     * False when register() or the no-argument initialize() fails. An exception is logged and also
     * gives false.
     */
    open fun initialize(bridge: JsBridgeInterface, config: BridgeConfig): Boolean {
        // Assign bridge and config before registering on the EventBus, so an event delivered
        // during registration can already reach getBridge() and getConfig() without hitting an
        // uninitialized lateinit property.
        try {
            this.bridge = bridge
            this.config = config
            // 注册事件
            if (!this.register()) return false
            // 调用初始化方法
            return this.initialize()
        } catch (e: Exception) {
            // bridge and config stay assigned even when a later step throws.
            Log.e(TAG, "initialize: initialize response client error!", e)
        }
        return false
    }

    /** 注册到事件总线 */
    open fun register(): Boolean {
        // Always succeeds here. An override that returns false stops initialization before the
        // no-argument initialize() runs.
        EventBus.register(this)
        return true
    }

    /** 初始化（配置就绪之后） */
    open fun initialize(): Boolean = this.isReady()

    /**
     * TAG is public because getParameter is a public inline function and its body refers to TAG at
     * each call site.
     */
    companion object {
        const val TAG = "BaseResponseClient"
    }

}
