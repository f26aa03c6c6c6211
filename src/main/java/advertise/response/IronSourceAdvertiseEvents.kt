/*
 * Fires a GetHelper event carrying an ad type's enum name under the key type, and hands back
 * whatever result the event yields.
 */
package advertise.response

import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.utils.EventUtils

object IronSourceAdvertiseEvents {
    const val GetHelper: String = "IronSourceAdvertiseEvents.GetHelper"

    fun callGetHelper(advertiseType: AdvertiseType): Any? {
        val callResult = EventUtils.createEvent(
            GetHelper,
            mapOf(
                "type" to advertiseType.name
            )
        ).dispatch(null)
        // The result is untyped Any?, so callers must cast it.
        return callResult.result()
    }
}
