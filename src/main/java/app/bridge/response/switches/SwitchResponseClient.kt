package app.bridge.response.switches

import app.bridge.response.AbstractResponseClient
import app.bridge.response.BridgeResult
import app.brilevia.BridgeRequest

/**
 * @Description: 开关配置命令客户端
 * 该类的实现用于响应同步获取的模块的开关配置返回获取
 */
abstract class SwitchResponseClient : AbstractResponseClient() {

    /**
     * @Description: 处理同步请求
     *
     * @param request 请求数据
     *
     * @return BridgeResult
     */
    override fun handleSendRequest(request: BridgeRequest): BridgeResult {
        // Only "isSwitchOn" is answered here; every other invoke name is passed to the parent so
        // its sync handling is kept.
        return when (request.invokeName) {
            "isSwitchOn" -> this.getSwitchResponse()
            else -> super.handleSendRequest(request)
        }
    }

    /**
     * 获取开关配置返回数据
     *
     * @return BridgeResult 返回数据
     */
    abstract fun getSwitchResponse(): BridgeResult

}
