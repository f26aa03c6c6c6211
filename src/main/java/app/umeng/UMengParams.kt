/*
 * Typed getters over UMeng's keys in the SDK params; appKey and channel throw
 * InvalidConfigException when missing, and the flags fall back to defaults.
 */
package app.umeng

import app.sdk.center.params.ConfigBase
import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException

/**
 * UMeng's settings in the SDK params (set there or in the manifest meta-data).
 */
class UMengParams(configs: SdkParams?) : ConfigBase(configs) {

    val appKey: String
        @Throws(InvalidConfigException::class) get() = getParam("umeng.appKey")

    val channel: String
        @Throws(InvalidConfigException::class) get() = getParam("umeng.channel")

    /**
     * getBoolean accepts only exactly "true" or "false"; anything else gives the default, which is
     * false here and true for autoMode.
     */
    val isLogEnabled: Boolean get() = getBoolean("umeng.logEnabled", false)

    val isAutoMode: Boolean get() = getBoolean("umeng.autoMode", true)

    fun isReportEnabled(defaultVal: Boolean): Boolean = getBoolean("umeng.reportEnabled", defaultVal)
}
