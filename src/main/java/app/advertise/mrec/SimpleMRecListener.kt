/*
 * Turns MRec events into the result of one advertise action. The event given as successEvent
 * reports success, Error reports an error with the event's args, and any other event is ignored.
 */
package app.advertise.mrec

import advertise.response.AdvertiseAction
import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

class SimpleMRecListener(private val successEvent: MRecAdEvent, private val advertiseAction: AdvertiseAction) : MRecListener {

    companion object {
        private const val TAG = "SimpleMRecListener"
    }

    override fun onEvent(event: MRecAdEvent, args: Any?) {
        try {
            // For example, with successEvent Loaded, a Display event reports nothing.
            if (event == successEvent) {
                advertiseAction.reportResult(true)
            } else if (event == MRecAdEvent.Error) {
                advertiseAction.reportError(args)
            }
        } catch (e: Exception) {
            // A failure while reporting is logged, not rethrown.
            Log.e(
                TAG,
                "onEvent: successEvent=>[${successEvent}], event=>[${event}], args=>[${args}]"
            )
        }
    }

}
