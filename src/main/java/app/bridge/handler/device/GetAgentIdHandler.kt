/*
 * Answers getAgentId with UserUtils.agentId, logging the value, and turns any exception thrown
 * while reading it into a failure result.
 */
package app.bridge.handler.device

import android.util.Log
import app.bridge.response.BridgeResult
import app.util2.UserUtils

/**
 * 获取代理ID处理器
 */
class GetAgentIdHandler : NamedHandler("getAgentId") {

    companion object {
        private val TAG = GetAgentIdHandler::class.java.simpleName
    }

    override fun handle(parameters: String): BridgeResult {
        return try {
            val agentId = UserUtils.agentId
            Log.i(TAG, "getAgentId: current agent id => [$agentId]")
            BridgeResult.success(agentId)
        } catch (error: Exception) {
            // An exception with a null message falls back to a fixed failure text.
            BridgeResult.failure(error.message ?: "get agent id fail!")
        }
    }
}
