/*
 * Registers getDeviceOAID but answers every call with a not-implemented result, ignoring the
 * parameters.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult

/**
 * 获取设备OAID处理器
 */
class GetDeviceOaidHandler : NamedHandler("getDeviceOAID") {

    override fun handle(parameters: String): BridgeResult {
        return BridgeResult.notImplemented("not implemented")
    }
}
