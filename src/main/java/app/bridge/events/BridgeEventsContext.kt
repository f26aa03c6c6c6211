package app.bridge.events

import app.bridge.response.AbstractResponseClient
import app.bridge.response.BridgeResult
import app.brilevia.BridgeRequest
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.utils.EventUtils

/**
 * Passes the page's events (e.g. `Frameworks.GameReady`) to the app's event bus: the invoke name
 * is the event's name and the parameters its arguments.
 */
class BridgeEventsContext : AbstractResponseClient() {

    private fun sendToBus(request: BridgeRequest): BridgeResult {
        if (request.invokeName.isEmpty()) return BridgeResult.error("empty event name")
        // Empty parameters send an empty map. Non-empty text must be a JSON object, or the parse
        // throws.
        val args = if (request.parameters.isEmpty()) emptyMap() else JSON.parseObject(request.parameters)
        EventUtils.sendEvent(request.invokeName, args)
        return BridgeResult.success(true)
    }

    override fun handleSendRequest(request: BridgeRequest) = sendToBus(request)

    override fun handlePostRequest(request: BridgeRequest): Boolean {
        val result = sendToBus(request)
        // The post is answered here, with "true" or with the text of the error result's data.
        return if (result.isSuccess()) complete(request, "true") else fail(request, result.data?.toString())
    }
}
