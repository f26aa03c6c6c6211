/*
 * Answers getChannel with the customChannel entry read through readConfig, wrapped as a success
 * result.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult

/**
 * 获取渠道处理器
 */
class GetChannelHandler : NamedHandler("getChannel") {

    override fun handle(parameters: String): BridgeResult {
        val channel = getCustomChannel()
        return BridgeResult.success(channel)
    }

    /**
     * 获取自定义渠道
     * @return 渠道字符串
     */
    private fun getCustomChannel(): String {
        // Whatever readConfig returns for this key becomes the channel string as it stands.
        return readConfig("customChannel")
    }
}
