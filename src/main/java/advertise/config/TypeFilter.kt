/*
 * Narrows an AdvertiseEventsHandler to one advertise type and passes events of any event type for
 * that advertise type on to the parent's listener dispatch.
 */
package advertise.config

import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler.AdvertiseEventType

class TypeFilter(
    private val targetType: AdvertiseType,
) : AdvertiseEventsHandler() {
    override fun notifyListeners(
        advertiseType: AdvertiseType,
        advertiseEventType: AdvertiseEventType,
        args: HashMap<String, Any?>,
    ): Boolean {
        if (advertiseType == targetType) {
            return super.notifyListeners(advertiseType, advertiseEventType, args)
        }
        // Events from any other advertise type skip the listeners and return false.
        return false
    }
}
