package app.sdk.webview.update

import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.SdkParams

/**
 * The update SDK's place in the SDK centre; it only takes part in the start.
 */
class UpdateSdk : BaseSdk("Update") {
    /**
     * Nothing to set up, so start always reports success.
     */
    override fun initialize(configs: SdkParams?): SdkResult? = SdkResult.success()
}
