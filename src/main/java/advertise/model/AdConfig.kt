package advertise.model

/** The settings an ad handler reads by name (e.g. "CommonBridgeConfig.Activity"). */
interface AdConfig {
    /**
     * Any value; the reader casts it to the type the named setting holds.
     */
    fun get(name: String): Any?
}
