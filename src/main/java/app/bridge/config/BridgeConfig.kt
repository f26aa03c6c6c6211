package app.bridge.config

/**
 * The settings a bridge and its context clients read, by name (e.g. "CommonBridgeConfig.Activity").
 */
interface BridgeConfig {
    /**
     * defaultVal answers a name that is not set; hasKey tells a missing name from one set to null.
     */
    fun getValue(name: String, defaultVal: Any? = null): Any?

    fun hasKey(name: String): Boolean
}
