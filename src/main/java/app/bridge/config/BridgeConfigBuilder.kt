package app.bridge.config

/**
 * A [BridgeConfig] filled with [put]; a key put with a null value counts as present.
 */
class BridgeConfigBuilder : BridgeConfig {
    private val values = HashMap<String, Any?>()

    fun put(name: String, value: Any?) = apply { values[name] = value }

    /**
     * A key put with null returns null, not defaultVal; only a missing key gets the default.
     */
    override fun getValue(name: String, defaultVal: Any?): Any? =
        if (values.containsKey(name)) values[name] else defaultVal

    override fun hasKey(name: String) = values.containsKey(name)
}
