/*
 * Answers "getVersion" with the client's version name as reported by AppInfo, and the request
 * parameters are not read.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult
import app.util.device.AppInfo

/**
 * ================================================
 * describe:获取当前客户端的版本号
 */
class GetVersionHandler : NamedHandler("getVersion") {

    override fun execute(parameters: String): BridgeResult {
        return BridgeResult.success(AppInfo.versionName())
    }
}
