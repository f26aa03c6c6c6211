/*
 * Narrows an AdvertiseEventsHandler to one event type and passes only matching events on to the
 * parent's listener dispatch.
 */
package advertise.config

import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler.AdvertiseEventType

open class EventTypeFilter(
    private val targetEventType: AdvertiseEventType,
) : AdvertiseEventsHandler() {
    override fun notifyListeners(
        advertiseType: AdvertiseType,
        advertiseEventType: AdvertiseEventType,
        args: HashMap<String, Any?>,
    ): Boolean {
        if (advertiseEventType == targetEventType) {
            return super.notifyListeners(advertiseType, advertiseEventType, args)
        }
        // Events of any other type never reach the listeners, and false is returned for them.
        return false
    }
}
