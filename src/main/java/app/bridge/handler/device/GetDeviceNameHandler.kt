/*
 * Answers getDeviceName with the device brand and model joined by one space.
 */
package app.bridge.handler.device

import android.os.Build
import app.bridge.response.BridgeResult

/**
 * 获取设备名称处理器
 */
class GetDeviceNameHandler : NamedHandler("getDeviceName") {

    override fun handle(parameters: String): BridgeResult {
        // For example, brand X and model Y give "X Y".
        val deviceName = "${Build.BRAND} ${Build.MODEL}"
        return BridgeResult.success(deviceName)
    }
}
