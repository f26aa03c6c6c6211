/*
 * Wraps an optional fastjson JSONObject with typed getters that fall back to the caller's default
 * when the object is null or the key is absent. The object comes from the constructor or is
 * replaced later by parseParameters, and the id and type helpers read those fixed keys.
 */
package advertise.config

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

open class JsonParams(
    private var params: JSONObject? = null,
) {
    fun hasKey(key: String): Boolean {
        return params?.containsKey(key) ?: false
    }

    fun getBool(
        key: String,
        defaultBool: Boolean = false,
    ): Boolean {
        return params?.let {
            if (it.containsKey(key)) {
                // This return leaves getBool itself, so the elvis default applies only when params
                // is null.
                return it.getBooleanValue(key)
            }
            return defaultBool
        } ?: defaultBool
    }

    fun getId(defaultId: String = ""): String {
        return getString("id", defaultId)
    }

    fun getInt(
        key: String,
        defaultInt: Int = 0,
    ): Int {
        return params?.let {
            if (it.containsKey(key)) {
                return it.getIntValue(key)
            }
            return defaultInt
        } ?: defaultInt
    }

    fun getJsonObject(key: String): JSONObject? {
        // Unlike getObject, this has no default, so a missing key or null params gives null.
        return params?.getJSONObject(key)
    }

    fun getObject(
        key: String,
        defaultObj: JSONObject? = null,
    ): JSONObject? {
        return params?.let {
            if (it.containsKey(key)) {
                return it.getJSONObject(key)
            }
            return defaultObj
        } ?: defaultObj
    }

    fun getParams(): JSONObject? {
        return params
    }

    fun getString(
        key: String,
        defaultValue: String = "",
    ): String {
        return params?.let {
            if (it.containsKey(key)) {
                return it.getString(key)
            }
            return defaultValue
        } ?: defaultValue
    }

    fun getType(defaultType: String = ""): String {
        return getString("type", defaultType)
    }

    fun hasId(): Boolean {
        return hasKey("id")
    }

    fun parseParameters(parameters: String): Boolean {
        // Replaces any earlier params, and true is returned whenever parsing does not throw.
        params = JSON.parseObject(parameters)
        return true
    }

    fun hasType(): Boolean {
        return hasKey("type")
    }

    override fun toString(): String {
        // A null params object prints as an empty string rather than as JSON null.
        return params?.let {
            JSON.toJSONString(it)
        } ?: ""
    }
}
