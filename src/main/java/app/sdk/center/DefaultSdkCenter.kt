package app.sdk.center

import app.sdk.center.params.ConfigSdkParams
import app.webview.events.ConsoleEventsWebView
import app.webview.install.InstallDaysWebView
import app.sdk.webview.sdk.AnalyticsSdk
import app.sdk.webview.sdk.LoginSdk
import com.evdetia.gameshell.sdk.define.http.HttpClient

/**
 * 默认的 SDK 中心
 */
open class DefaultSdkCenter(): SdkCenter() {

    /**
     * Subclass init blocks run after this one, so they can add, replace or remove these defaults.
     */
    init {
        // 添加统计的 SDK
        addSdk(AnalyticsSdk())
        // 添加控制台 SDK
        addSdk(ConsoleEventsWebView())
        // 添加登录处理 SDK
        addSdk(LoginSdk())
        // 添加 Http Sdk
        addSdk(HttpClient())
        // 添加本地安装天数 Sdk
        addSdk(InstallDaysWebView())
        // 设置默认的参数
        setParams(ConfigSdkParams())
    }

}
