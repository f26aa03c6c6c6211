/*
 * Wraps one stored answer and reads it as a given type, returning the supplied default when the
 * value is null or of another type.
 */
package app.event

class SwitchUtils(private val result: Any?) {

    fun value(): Any? = result

    fun asBoolean(defaultValue: Boolean = false) =
        result as? Boolean ?: defaultValue

    fun asInt(defaultValue: Int = 0) =
        result as? Int ?: defaultValue

    fun asString(defaultValue: String = "") =
        result as? String ?: defaultValue

    inline fun <reified T> asType(defaultValue: T? = null) =
        value().let { if (it is T) it else defaultValue }
}
