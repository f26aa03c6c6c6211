package app.sdk.center.params

import android.os.Bundle

/**
 * SDK params whose values, when not set, come from the app's manifest meta-data
 * (the `Common.MetaData` param).
 */
class ConfigSdkParams : SdkParams {
    private val params = HashMap<String, Any?>()

    override fun setParam(key: String, value: Any?) {
        params[key] = value
    }

    /**
     * A key set to null also falls through to the meta-data and then to defaultVal; Bundle.get is
     * deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    override fun getParam(key: String, defaultVal: Any?): Any? =
        params[key] ?: (params["Common.MetaData"] as? Bundle)?.get(key) ?: defaultVal

    override fun toString() = "ConfigSdkParams(keys=${params.keys})"
}
