/*
 * Answers getDeviceId with the value from DeviceUtils.getDeviceId(), always as a success result
 * with no error path here.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult
import com.evdetia.gameshell.utils.DeviceUtils

/**
 * 获取设备ID处理器
 */
class GetDeviceIdHandler : NamedHandler("getDeviceId") {

    override fun handle(parameters: String): BridgeResult {
        val deviceId = DeviceUtils.getDeviceId()
        return BridgeResult.success(deviceId)
    }
}
