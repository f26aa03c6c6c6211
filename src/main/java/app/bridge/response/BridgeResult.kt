package app.bridge.response

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * The answer to a page request. A success carries its data; a fail (the request was understood
 * but did not succeed) and an error (nothing could handle it) carry their message as data.
 * [toString] is the JSON the page receives: `{"success":…,"data":…}`.
 */
class BridgeResult private constructor(private val status: Status, val data: Any?) {

    private enum class Status { Success, Fail, Error }

    fun isSuccess() = status == Status.Success

    /**
     * A fail and an error both serialise with success false; the status itself is not in the JSON,
     * so only [isError] tells them apart.
     */
    override fun toString(): String =
        JSON.toJSONString(JSONObject().fluentPut("success", isSuccess()).fluentPut("data", data))

    companion object {
        // Returns the companion itself, so `factory.success(…)` and every alias below behave the
        // same as the direct calls.
        val factory: Companion get() = this

        fun success(data: Any? = null) = BridgeResult(Status.Success, data)

        fun result(data: Any?) = success(data)

        fun fromBoolean(value: Boolean) = success(value)

        fun of(value: Boolean) = success(value)

        fun fail(message: String?) = BridgeResult(Status.Fail, message)

        fun failure(message: String?) = fail(message)

        fun failWith(message: String?) = fail(message)

        fun error(message: String?) = BridgeResult(Status.Error, message)

        fun errorOf(message: String?) = error(message)

        /** No answer: the handler asked did not take the request. */
        fun empty() = error("")

        fun notImplemented(message: String) = error(message)

        /** Whether nothing handled the request; a fail still counts as handled. */
        fun isError(result: BridgeResult) = result.status == Status.Error
    }
}
