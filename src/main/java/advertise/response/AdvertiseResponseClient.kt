/*
 * Routes bridge requests to advertise handlers that are kept in a map keyed by advertise type
 * name. A request's invoke name is parsed into a name and an action. A post request runs the
 * handler asynchronously, and the handler's callback sends the reply through the dispatch
 * responses. A send request returns the handler's BridgeResult directly. onInitialize gives each
 * handler its own AdvertiseHost, and the "Frameworks.GameReady" event resets every handler.
 */
package advertise.response

import android.util.Log
import advertise.config.AdInvokeNameAction
import advertise.response.host.AdvertiseHost
import app.ad.invoke.meta.AdvertiseRegistrar
import app.ad.invoke.meta.AdvertiseRegistry
import app.bridge.response.AbstractResponseClient
import app.bridge.response.BridgeResult
import app.bridge.response.ErrorMessages
import app.event.Event
import app.brilevia.BridgeRequest
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType

/**
 * @Description: 前端请求客户端配置实现的基类（广告）
 */
abstract class AdvertiseResponseClient : AbstractResponseClient() {

    /* 广告对象集合 */
    private val advertises: HashMap<String, ResponseHandler> = HashMap()

    /**
     * 注册广告类型（须保证类型的唯一性）
     * @param type 广告类型
     * @param advertise 广告实现
     * @return Unit
     */
    fun registerAdvertise(type: AdvertiseType, advertise: ResponseHandler) {
        // The key is the enum name, so lookups must use that exact string. Registering the same
        // type twice replaces the earlier handler without any warning.
        this.advertises[type.name] = advertise
    }

    /**
     * 注册广告
     */
    private fun registerAdvertises() {
        // getAdvertiseRegistry returns null by default, and in that case nothing is registered
        // here.
        this.getAdvertiseRegistry()?.let { AdvertiseRegistrar.register(it) }
    }

    /**
     * 获取广告注册对象（初始化时调用）
     */
    open fun getAdvertiseRegistry(): AdvertiseRegistry? {
        return null
    }

    /**
     * 广告初始化
     * @return Unit
     */
    open fun onInitialize() {
        // A handler whose init returns false is only logged, and the loop carries on. An exception
        // thrown by init is not caught here.
        this.advertises.forEach { (advertiseType, advertiseHandler) ->
            // 广告宿主
            val host = AdvertiseHost(this)
            // 广告初始化
            if (!advertiseHandler.init(this, host)) {
                Log.e(TAG, "onInitialize: initialize advertise [" + advertiseType + "] fail!")
            }
        }
    }

    /**
     * 游戏加载完成
     */
    private fun onGameReady() {
        // Each reset runs inside its own try block, so one handler that throws does not stop the
        // others from being reset.
        this.advertises.forEach { (advertiseType, advertiseHandler) ->
            try {
                advertiseHandler.reset()
            } catch (e: Exception) {
                Log.e(TAG, "onGameReady: load advertise error! advertise=>[" + advertiseType + "]", e)
            }
        }
    }

    /**
     * 获取广告操作对象（需保证广告对象已经注册，可通过registerAdvertise注册）
     * @param typeName 广告类型
     * @return ResponseHandler 广告响应实现
     */
    open fun getAdvertise(typeName: String): ResponseHandler? {
        return this.advertises[typeName]
    }

    /**
     * 发起广告调用（广告处理操作默认走ResponseHandler）
     * @param invokeName 广告类型
     * @param invokeAction 广告动作
     * @param request 请求实体
     * @return Boolean 是否已处理
     */
    open fun invokeAdvertise(invokeName: String, invokeAction: String, request: BridgeRequest): Boolean {
        val advertiseHandler = this.getAdvertise(invokeName)
        // An unknown type still returns true, because the request is treated as handled and the
        // error goes back through the response channel.
        if (advertiseHandler == null) {
            dispatchErrorResponse(request, ErrorMessages.create("no target advertise type!").toString())
            return true
        }
        // 请求参数
        val parameters = request.parameters
        // An empty parameters string passes null instead of being parsed. The handler may call
        // back later, and each callback answers this same request.
        advertiseHandler.execute(invokeAction, if (parameters.isNotEmpty()) JSON.parseObject(parameters) else null, object : AdvertiseCallback {

            override fun onSuccess(data: Any?) {
                // Null data is reported as the literal string "true". Any other value is
                // serialized, so a map {a=1} is sent as {"a":1}.
                dispatchSuccessResponse(request, if (data != null) JSON.toJSONString(data) else "true")
            }

            override fun onError(error: Any?) {
                dispatchErrorResponse(request, error?.toString())
            }

        })
        return true
    }

    /**
     * 同步发起广告调用（广告处理操作默认走ResponseHandler）
     * @param invokeName 广告类型
     * @param invokeAction 广告动作
     * @param request 请求实体
     * @return BridgeResult 调用结果
     */
    open fun invokeAdvertiseSync(invokeName: String, invokeAction: String, request: BridgeRequest): BridgeResult {
        val advertiseHandler = this.getAdvertise(invokeName)
        if (advertiseHandler == null) {
            return BridgeResult.fail(ErrorMessages.create("no target advertise type!").toString())
        }
        // 请求参数
        val parameters = request.parameters
        // The same parameter rule applies here, and whatever the handler returns is passed back
        // without change.
        return advertiseHandler.request(invokeAction, if (parameters.isNotEmpty()) JSON.parseObject(parameters) else null)
    }

    /**
     * @Description: 【post】调用之后立即返回（异步）
     *
     * @param request 请求实体
     * @return Boolean 是否已处理
     */
    final override fun handlePostRequest(request: BridgeRequest): Boolean {
        try {
            val invokeName = request.invokeName
            // An unparsable name gets an error response. Exceptions thrown on this thread,
            // including malformed parameter JSON, are caught below and turned into an error
            // response, so this method always returns true.
            val invokeNameAction = AdInvokeNameAction.parse(invokeName)
            if (invokeNameAction == null) {
                dispatchErrorResponse(request, ErrorMessages.create("invalid invoke request!").toString())
                return true
            }
            return invokeAdvertise(invokeNameAction.name, invokeNameAction.action, request)
        } catch (e: Exception) {
            Log.e(TAG, "handlePostRequest: error => " + e.message, e)
            dispatchErrorResponse(request, ErrorMessages.create("handle request error. err=>" + e.message).toString())
            return true
        }
    }

    /**
     * @Description: 【send】请求返回内容
     *
     * @param request 请求实体
     * @return BridgeResult 调用结果
     */
    final override fun handleSendRequest(request: BridgeRequest): BridgeResult {
        try {
            val invokeName = request.invokeName
            // Parse failures return the raw invoke name in the message. Exceptions become
            // BridgeResult.error, with a fallback text used when the message is null.
            val invokeNameAction = AdInvokeNameAction.parse(invokeName) ?: return BridgeResult.fail("invoke name format invalid! $invokeName")
            return invokeAdvertiseSync(invokeNameAction.name, invokeNameAction.action, request)
        } catch (e: Exception) {
            return BridgeResult.error(e.message ?: "handle send request error!")
        }
    }


    /**
     * @Description: 接收来自游戏内核事件
     *
     * @param args 内核事件实体
     */
    override fun handleEvent(args: Event) {
        // Only this event name is handled here, and every other event is passed to the base class.
        when (args.name) {
            "Frameworks.GameReady" -> this.onGameReady()
            else -> super.handleEvent(args)
        }
    }

    /**
     * @Description: 当前事件总线是否准备完成
     *
     * @return 是否初始化完成
     */
    override fun isReady(): Boolean {
        if (super.isReady()) {
            // Registration is a side effect of a successful readiness check. The base initialize()
            // returns isReady(), so a successful attach triggers the registration.
            this.registerAdvertises()
            return true
        }
        return false
    }

}
