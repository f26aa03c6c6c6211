package app.sdk.crash

import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.SdkParams

/**
 * The crash SDK's place in the SDK centre; it only takes part in the start.
 */
class CrashSdk : BaseSdk("Crash") {
    /**
     * Needs no settings; configs are ignored and the start always succeeds.
     */
    override fun initialize(configs: SdkParams?): SdkResult? = SdkResult.success()
}
