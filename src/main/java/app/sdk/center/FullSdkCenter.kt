package app.sdk.center

import app.sdk.crash.CrashSdk
import app.umeng.UMengSdk
import app.webview.AdFlyWebView
import app.sdk.webview.update.UpdateSdk

/**
 * 满血 SDK 中心
 */
class FullSdkCenter(): ExtendedSdkCenter() {

    init {
        // UMeng SDK
        addSdk(UMengSdk())
        // Crash SDK
        addSdk(CrashSdk())
        // Update SDK
        addSdk(UpdateSdk())
        // AdFly
        addSdk(AdFlyWebView())

        // 移除 AppsFlyer SDK
        removeSdk("AppsFlyer")
    }

}
