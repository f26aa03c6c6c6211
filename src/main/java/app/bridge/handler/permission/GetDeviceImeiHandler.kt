package app.bridge.handler.permission

import app.brilevia.BridgeRequest
import com.evdetia.gameshell.utils.DeviceUtils

/**
 * 获取设备IMEI处理器
 */
class GetDeviceImeiHandler : PermissionHandler("getDeviceIMEI") {

    override fun handle(request: BridgeRequest): Boolean {
        val imei = DeviceUtils.getImei()
        // The dispatch result is ignored; the request always counts as handled.
        dispatchSecondary(request, imei)
        return true
    }
}
