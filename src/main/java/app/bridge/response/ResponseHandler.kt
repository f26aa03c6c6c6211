/*
 * Contract for routing bridge requests: contexts are registered by JavascriptContexts entry,
 * attach hands over the bridge and config, then each request is handled with a boolean outcome or
 * answered with a BridgeResult.
 */
package app.bridge.response

import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig
import app.brilevia.BridgeRequest
import com.evdetia.gameshell.bridge.context.JavascriptContexts

interface ResponseHandler{

    fun attach(bridge: JsBridgeInterface, config: BridgeConfig) : Boolean
    fun handleRequest(request: BridgeRequest): Boolean
    fun registerContext(contextName: JavascriptContexts, context: ContextClient)
    fun createResponse(request: BridgeRequest): BridgeResult
}
