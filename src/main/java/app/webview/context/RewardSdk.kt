package app.webview.context

import android.content.Context
import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.ConfigBase
import app.sdk.center.params.SdkParams

/**
 * The reward SDK's place in the SDK centre: at start it is given the app context.
 */
open class RewardSdk : BaseSdk("Reward") {

    /** Takes the app context at start; this plain SDK needs nothing from it. */
    open fun attachContext(context: Context) {
    }

    override fun initialize(configs: SdkParams?): SdkResult? {
        // Subclasses get the context inside start, before success is reported.
        attachContext(ConfigBase(configs).getContext())
        return SdkResult.success()
    }
}
