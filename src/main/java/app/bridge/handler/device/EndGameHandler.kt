/*
 * Answers the endGame call by sending the exit-application event and reporting success.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult
import com.evdetia.gameshell.utils.EventUtils

/**
 * 结束游戏处理器
 */
class EndGameHandler : NamedHandler("endGame") {

    override fun handle(parameters: String): BridgeResult {
        // 触发退出应用事件
        EventUtils.sendEvent("ApplicationEvents.ExitApp")
        // Success true is returned as soon as sendEvent returns; nothing here checks that the app
        // actually exits.
        return BridgeResult.success(true)
    }
}
