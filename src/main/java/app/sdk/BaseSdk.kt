/*
 * Base for SDKs that run once at application start: subclasses implement initialize, and the final
 * createInitResult passes its result through unchanged.
 */
package app.sdk

import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.sdk.InitializeScene

/**
 * An SDK that initialises once, when the application starts.
 */
abstract class BaseSdk(sdkName: String) : SingleSceneSdk(sdkName, InitializeScene.ApplicationRun) {

    @Throws(InvalidConfigException::class)
    abstract fun initialize(configs: SdkParams?): SdkResult?

    final override fun createInitResult(configs: SdkParams?): SceneResult? = initialize(configs)
}
