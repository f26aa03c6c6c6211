/*
 * Contract for an ad handler bound to a context and an AdConfig. Queries return a BridgeResult
 * directly, while executed actions report through an optional AdvertiseCallback.
 */
package advertise.response

import advertise.model.AdConfig
import app.bridge.response.BridgeResult
import app.bridge.response.ContextClient
import com.alibaba.fastjson.JSONObject

interface ResponseHandler {
    fun init(context: ContextClient, config: AdConfig): Boolean

    fun reset()

    fun request(action: String, parameters: JSONObject?): BridgeResult

    fun execute(action: String, parameters: JSONObject?, listener: AdvertiseCallback?): Boolean
}
