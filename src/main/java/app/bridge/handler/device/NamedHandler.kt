package app.bridge.handler.device

import app.brilevia.BridgeRequest
import app.bridge.response.BridgeResult

/**
 * ================================================
 * 单一类型的事件处理，仅处理一种请求
 */
abstract class NamedHandler(private val actionName: String) : DefaultResultHandler() {

    /**
     * This is final so subclasses cannot skip the name check, and a non-matching invoke name never
     * reaches execute.
     */
    final override fun handleRequest(request: BridgeRequest): BridgeResult {
        if (request.invokeName == actionName) {
            // 具体的处理
            return execute(request.parameters)
        }
        // 当前请求并不匹配时，返回默认结果处理
        return createDefaultResult()
    }

    /**
     * 当前名称匹配成功， 则执行实际的分发内容
     *
     * @param parameters 期望的请求数据
     */
    open fun execute(parameters: String): BridgeResult = handle(parameters)

    /** The same hook under the name most handlers override. */
    open fun handle(parameters: String): BridgeResult = createDefaultResult()
}
