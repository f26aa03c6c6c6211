/*
 * Gives device bridge handlers a shared base that is both a BaseBridgeHandler and an
 * AndroidContext.RequestHandler, with a helper returning BridgeResult.empty().
 */
package app.bridge.handler.device

import app.bridge.handler.BaseBridgeHandler
import app.bridge.response.BridgeResult
import app.context.android.AndroidContext

/**
 * 默认结果处理器抽象基类
 */
abstract class DefaultResultHandler : BaseBridgeHandler(), AndroidContext.RequestHandler {

    /**
     * 创建默认结果
     * @return 默认的桥接结果
     */
    protected fun createDefaultResult(): BridgeResult {
        return BridgeResult.empty()
    }
}
