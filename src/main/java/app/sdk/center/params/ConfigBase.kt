package app.sdk.center.params

import android.content.Context
import com.evdetia.gameshell.exception.InvalidConfigException

/**
 * Typed reading of an SDK's settings from the SDK params.
 */
open class ConfigBase(protected val configs: SdkParams?) {

    /**
     * @throws InvalidConfigException when the setting is missing
     */
    @Throws(InvalidConfigException::class)
    fun getParam(key: String): String =
        configs?.getParam(key)?.toString() ?: throw InvalidConfigException("missing config [$key]")

    /**
     * Only exact "true" or "false" is read; any other text, or a missing key, gives defaultVal.
     */
    fun getBoolean(key: String, defaultVal: Boolean): Boolean =
        configs?.getParam(key)?.toString()?.toBooleanStrictOrNull() ?: defaultVal

    /**
     * A missing value and a non-Context value fail the same way.
     */
    @Throws(InvalidConfigException::class)
    fun getContext(): Context =
        configs?.getParam("Common.Context") as? Context
            ?: throw InvalidConfigException("missing config [Common.Context]")
}
