package app.brilevia

import com.alibaba.fastjson.JSON

/**
 * A request from the page: which context (`target`) and call (`invokeName`), the id the answer
 * carries back, and the call's `parameters` as JSON text.
 */
class BridgeRequest(
    val requestId: String,
    val target: String,
    val invokeName: String,
    val parameters: String
) {
    override fun toString() =
        "BridgeRequest(id=$requestId, target=$target, invokeName=$invokeName, parameters=$parameters)"

    companion object {
        /**
         * @throws com.alibaba.fastjson.JSONException when the text is not a JSON object
         * @throws IllegalArgumentException when it names no target
         */
        fun parse(json: String): BridgeRequest {
            // A null parse result becomes IllegalArgumentException, the same type the target check
            // throws.
            val request = JSON.parseObject(json) ?: throw IllegalArgumentException("empty request")
            val target = request.getString("target")
            // Only the target is required; a missing id, call name or parameters becomes an empty
            // string below.
            require(!target.isNullOrEmpty()) { "request without target: $json" }
            return BridgeRequest(
                request.getString("requestId") ?: "",
                target,
                request.getString("invokeName") ?: "",
                request.getString("parameters") ?: ""
            )
        }
    }
}
