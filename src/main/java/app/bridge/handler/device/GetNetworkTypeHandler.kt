/*
 * Answers "getNetworkType" by mapping the numeric code from NetworkUtils to a label, and it
 * ignores the request parameters.
 */
package app.bridge.handler.device

import app.bridge.network.NetworkUtils
import app.bridge.response.BridgeResult

class GetNetworkTypeHandler : NamedHandler("getNetworkType") {

    override fun execute(parameters: String): BridgeResult {
        val networkType = NetworkUtils.networkType(activity)
        // Codes 1 to 4 map to their own labels, and any other code, for example 0, is also
        // reported as "2G".
        val result = when (networkType) {
            1 -> "wifi"
            3 -> "3G"
            4 -> "4G"
            2 -> "2G"
            else -> {
                "2G"
            }
        }
        return BridgeResult.success(result)
    }
}
