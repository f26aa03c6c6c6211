package advertise.response

import com.alibaba.fastjson.JSONObject

/**
 * One page request to an ad handler: its action, its parameters and the way to answer it, through
 * the handler's notifySuccess/notifyError.
 */
class AdvertiseAction(
    private val advertise: BaseAdvertise,
    val action: String,
    val parameters: JSONObject?,
    private val callback: AdvertiseCallback,
) {
    /**
     * Both answers go through the handler that received the request, not straight to the callback.
     */
    fun reportResult(data: Any?) = advertise.notifySuccess(callback, data)

    fun reportError(error: Any?) = advertise.notifyError(callback, error)
}
