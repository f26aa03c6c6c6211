package app.event

import com.alibaba.fastjson.JSON

open class Event(val name: String, val args: HashMap<String, Any?> = hashMapOf()) {

    val report = AdCallResult()

    private fun serializeArgs(): String {
        // Returns the exception message instead of throwing, so toString never fails.
        return try {
            JSON.toJSONString(args)
        } catch (e: Exception) {
            e.message ?: ""
        }
    }

    fun getArg(key: String) =
        args[key]

    fun getBoolean(key: String, defaultArg: Boolean = false) =
        getArg(key) as? Boolean ?: defaultArg

    fun getFloat(key: String, defaultArg: Float = 0f) =
        getArg(key) as? Float ?: defaultArg

    /**
     * Missing, null or wrongly typed values give the default, with no numeric conversion: a stored
     * 5L yields 0.
     */
    fun getInt(key: String, defaultArg: Int = 0) =
        getArg(key) as? Int ?: defaultArg

    fun getString(key: String, defaultArg: String = "") =
        getArg(key) as? String ?: defaultArg

    inline fun <reified T> getTyped(key: String, defaultArg: T? = null) =
        getArg(key) as? T ?: defaultArg

    override fun toString(): String = "name=[$name], args=[${serializeArgs()}]"
}
