/*
 * Answers "isInstallNew" with the value DeviceMonitor.isInstallNew returns, wrapped as a success
 * result, and the request parameters are not read.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult
import app.util2.DeviceMonitor

/**
 * ================================================
 * describe:  该客户端是否为新安装
 */
class InstallNewHandler : NamedHandler("isInstallNew") {

    override fun execute(parameters: String): BridgeResult {
        val isInstallNew = DeviceMonitor.isInstallNew()
        return BridgeResult.success(isInstallNew)
    }
}
