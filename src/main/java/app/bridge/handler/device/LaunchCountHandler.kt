/*
 * Handles "increaseClientLaunchCount" by telling DeviceMonitor to bump its launch count, then
 * returns success true, and the parameters are ignored.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult
import app.util2.DeviceMonitor

/**
 * ================================================
 * 永久记录启动应用次数
 */
class LaunchCountHandler : NamedHandler("increaseClientLaunchCount") {

    override fun execute(parameters: String): BridgeResult {
        DeviceMonitor.increaseLaunchCount()
        return BridgeResult.success(true)
    }
}
