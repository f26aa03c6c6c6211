/*
 * Answers getDeviceIMEI only after READ_PHONE_STATE is granted, then sends DeviceUtils.getImei()
 * back through dispatchSuccess.
 */
package app.bridge.handler.permission

import android.Manifest
import app.brilevia.BridgeRequest
import com.evdetia.gameshell.utils.DeviceUtils

/**
 * 获取设备IMEI处理器
 */
class GetDeviceImeiHandler : PermissionBridgeHandler("getDeviceIMEI", Manifest.permission.READ_PHONE_STATE) {

    override fun handle(request: BridgeRequest): Boolean {
        val imei = DeviceUtils.getImei()
        dispatchSuccess(request, imei)
        // Returns true even when dispatchSuccess returns false because no responsible component is
        // attached.
        return true
    }
}
