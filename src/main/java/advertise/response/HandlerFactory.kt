/*
 * Builds a ResponseHandler for a type name from JSON configs, or returns null.
 */
package advertise.response

import com.alibaba.fastjson.JSONObject

interface HandlerFactory {
    fun createHandler(type: String, configs: JSONObject): ResponseHandler?
}
