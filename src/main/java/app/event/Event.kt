/*
 * Represents a named event with a map of arguments and one AdCallResult that handlers fill in.
 * Dispatch hands the event to one handler or to EventBus.send and returns that same result object.
 * Typed getters read arguments with a safe cast that falls back to a default.
 */
package app.event

import com.alibaba.fastjson.JSON

open class Event(val name: String, val args: HashMap<String, Any?> = hashMapOf()) {

    /**
     * Copies the given map into a new HashMap to match the primary constructor's parameter type.
     */
    constructor(name: String, args: Map<String, Any?>) : this(name, HashMap(args))

    /**
     * Created once per event; reply, result and callback all return this same instance.
     */
    val report = AdCallResult()

    fun name() = name

    fun eventName() = name

    operator fun get(key: String) = getArg(key)

    fun argument(key: String) = getArg(key)

    fun optString(key: String) = getString(key)

    fun reply() = report

    fun result() = report

    fun callback() = report

    /**
     * Delivers this event to the given handler, or to every handler on the bus when none is given,
     * and returns their answers.
     */
    fun dispatch(target: EventHandler? = null): AdCallResult {
        if (target != null) target.handleEvent(this) else EventBus.send(this)
        return report
    }

    private fun serializeArgs(): String {
        return try {
            JSON.toJSONString(args)
        } catch (e: Exception) {
            // On a serialization failure toString shows the exception message in place of the
            // arguments.
            e.message ?: ""
        }
    }

    fun getArg(key: String) =
        args[key]

    fun getBoolean(key: String, defaultArg: Boolean = false) =
        getArg(key) as? Boolean ?: defaultArg

    /**
     * The cast matches only a boxed Float, so a stored Int 1 or a Double gives defaultArg, here
     * 0f.
     */
    fun getFloat(key: String, defaultArg: Float = 0f) =
        getArg(key) as? Float ?: defaultArg

    fun getInt(key: String, defaultArg: Int = 0) =
        getArg(key) as? Int ?: defaultArg

    fun getString(key: String, defaultArg: String = "") =
        getArg(key) as? String ?: defaultArg

    inline fun <reified T> getTyped(key: String, defaultArg: T? = null) =
        getArg(key) as? T ?: defaultArg

    override fun toString(): String = "name=[$name], args=[${serializeArgs()}]"
}
