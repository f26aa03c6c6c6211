package app.sdk.center

import app.webview.context.RewardSdk

/**
 * 扩展额外的 SDK 中心
 */
open class ExtendedSdkCenter(): DefaultSdkCenter() {

    /**
     * Runs after the default SDKs are registered, adding to that set.
     */
    init {
        // 添加奖励的 SDK
        addSdk(RewardSdk())
    }

}
