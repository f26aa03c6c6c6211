package app.bridge.config

open class ConfigReader(private val config: BridgeConfig){

    protected fun getValue(name: String, defaultVal: Any?) : Any? {
        return config.getValue(name, defaultVal)
    }

    // Falls back to defaultVal when the key is missing or its value is null or of another type.
    protected inline fun <reified TParameter> getValueOrDefault(name: String, defaultVal: TParameter?) : TParameter?{
        // Checking the key first keeps a missing entry from being read at all.
        return if (hasKey(name)){
            // A stored value of another type gives defaultVal instead of a cast error.
            getValue(name, defaultVal) as? TParameter ?: defaultVal
        }
        else{
            defaultVal
        }
    }

    protected fun hasKey(name: String) : Boolean{
        return config.hasKey(name)
    }
}
