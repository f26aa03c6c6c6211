/*
 * Collects the answers that handlers give to one event, in arrival order. Handlers append an
 * answer or overwrite the last one, and callers read them raw or wrapped in SwitchUtils for typed
 * access with defaults.
 */
package app.event

class AdCallResult {

    private val results: MutableList<Any?> = mutableListOf()

    /**
     * Returns the live list, not a copy, so changes made through it are seen by every other
     * accessor.
     */
    fun allResults(): MutableList<Any?> = results

    /**
     * An index outside 0 until size throws inside the try and yields defaultValue, while a stored
     * null stays null.
     */
    fun getResult(index: Int, defaultValue: Any? = null) =
        SwitchUtils(try {
            results[index]
        } catch (e: Exception) {
            defaultValue
        })

    fun hasResults() = results.size > 0

    /**
     * Handled and success both mean only that at least one answer was recorded.
     */
    fun isHandled() = hasResults()

    fun isSuccess() = hasResults()

    fun results(): List<Any?> = results

    fun result(): Any? = results.firstOrNull()

    fun getValue() = firstResult()

    fun complete(result: Any?) = setResult(result)

    /** The last answer as a Boolean: defaultValue when nobody answered, null when it isn't one. */
    fun getResult(defaultValue: Boolean): Boolean? =
        if (hasResults()) results.last() as? Boolean else defaultValue

    fun onResult(result: Any?) = addResult(result)

    /**
     * A null first answer counts as absent and is replaced by defaultValue.
     */
    fun firstResult(defaultValue: Any? = null) =
        SwitchUtils(results.firstOrNull() ?: defaultValue)

    fun lastResult(defaultValue: Any? = null) =
        SwitchUtils(results.lastOrNull() ?: defaultValue)

    fun addResult(result: Any?) {
        results.add(result)
    }

    // Replaces the most recent result with the new one
    fun setResult(result: Any?) {
        // On an empty list nothing is removed, so setResult(x) on [] leaves [x], and on [a, b] it
        // leaves [a, x].
        results.removeLastOrNull()
        results.add(result)
    }
}
