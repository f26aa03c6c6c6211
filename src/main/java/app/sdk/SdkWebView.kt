package app.sdk

import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.sdk.InitializeScene

/**
 * An SDK that sets up its part of the main screen when the main activity starts.
 */
abstract class SdkWebView(sdkName: String) : SingleSceneSdk(sdkName, InitializeScene.ActivityRun) {

    /**
     * Only null counts as failure; a disabled SdkView still gives success.
     */
    abstract fun createView(configs: SdkParams?): SdkView?

    final override fun createInitResult(configs: SdkParams?): SceneResult? =
        if (createView(configs) != null) SceneResult.success()
        else SceneResult.error("sdk [$name] created no view")
}
