/*
 * Routes each bridge request to the context client registered under the JavascriptContexts name
 * that equals the request's target. attach passes the bridge and config only to clients registered
 * by then, so registration must come first. Unknown targets and client exceptions come back as
 * false or a failure result and are not thrown.
 */
package app.bridge.response

import android.util.Log
import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig
import app.brilevia.BridgeRequest
import com.evdetia.gameshell.bridge.context.JavascriptContexts

open class BridgeResponseDispatcher : ResponseHandler {

    companion object {
        const val TAG = "BridgeResponse"
    }

    private var bridge: JsBridgeInterface? = null

    // Context clients keyed by the name of their JavascriptContexts entry.
    private var contextClients : HashMap<String, ContextClient> = HashMap()

    override fun attach(bridge: JsBridgeInterface, config: BridgeConfig): Boolean {
        this.bridge = bridge

        for(client in contextClients){
            client.value.attach(bridge, config)
        }

        return true
    }

    override fun handleRequest(request: BridgeRequest): Boolean {
        try{
            if(!contextClients.containsKey(request.target)){
                return false
            }
            return contextClients[request.target]?.handleRequest(request) ?: false
        }
        catch (ex: Exception){
            Log.e(TAG, "handleRequest: handle response error!", ex)
            return false
        }
    }

    final override fun registerContext(contextName: JavascriptContexts, context: ContextClient) {
        // A second registration under the same name replaces the earlier client.
        contextClients[contextName.name] = context
    }

    override fun createResponse(request: BridgeRequest): BridgeResult {
        try{
            if(!contextClients.containsKey(request.target)){
                // Unlike handleRequest, which just returns false here, this puts the unknown
                // target in the failure text.
                return BridgeResult.fail("target [${request.target}] NOT exist!")
            }
            return contextClients[request.target]?.createResponse(request) ?: BridgeResult.fail("response client is NULL")
        }
        catch (ex: Exception){
            Log.e(TAG, "handleRequest: handle response error!", ex)
            // An exception with no message gives a failure with an empty string.
            return BridgeResult.failWith(ex.message ?: "")
        }
    }
}
