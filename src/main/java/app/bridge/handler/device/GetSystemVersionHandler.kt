/*
 * Answers "getSystemVersion" with the Android release string from Build.VERSION.RELEASE, and the
 * request parameters are ignored.
 */
package app.bridge.handler.device

import android.os.Build
import app.bridge.response.BridgeResult

/**
 * ================================================
 * describe:获取手机系统的版本号
 */
class GetSystemVersionHandler : NamedHandler("getSystemVersion") {
    override fun execute(parameters: String): BridgeResult {

        return BridgeResult.success(Build.VERSION.RELEASE)
    }
}
