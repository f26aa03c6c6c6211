package app.bridge.response

import com.alibaba.fastjson.JSONObject

/**
 * Error answers as the JSON text `{"message":…}`.
 */
object ErrorMessages {
    fun create(message: String): JSONObject = JSONObject().fluentPut("message", message)

    /**
     * Identical to [create]; each call returns a new object.
     */
    fun format(message: String): JSONObject = create(message)
}
