package app.bridge

import android.util.Log
import app.bridge.response.BridgeResult
import app.bridge.response.switches.SwitchResponseClient
import app.event.Event
import app.event.EventBus

class OrganicSwitchResponse : SwitchResponseClient() {
    override fun getSwitchResponse(): BridgeResult {
        return try {
            // 检查Organic标识
            val result = EventBus.send(Event("AF.IsOrganicUser"))
            // A failed event query is reported as an error rather than defaulting, so callers can
            // tell "unknown" apart from off.
            if (result.isSuccess()) {
                val isOrganic = result.getValue().asBoolean()
                // The switch is on only for non-organic users: isOrganic true gives false.
                BridgeResult.success(!isOrganic)
            } else {
                BridgeResult.error("switch state unknown")
            }
        } catch (ex: Exception) {
            // Any exception from the event bus or value conversion becomes an error result instead
            // of crossing the bridge.
            Log.e("BaseResponseClient", "queryIsSwitchOn: query switch state error", ex)
            BridgeResult.error("query error, message=>" + ex.message)
        }
    }
}
