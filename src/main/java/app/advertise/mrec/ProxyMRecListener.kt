/*
 * Forwards each MRec event to every listener added so far, in the order they were added. An
 * exception from one listener is logged and the rest still get the event.
 */
package app.advertise.mrec

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

class ProxyMRecListener : MRecListener {

    companion object {
        private const val TAG = "ProxyMRecListener"
    }

    private val proxyListeners = mutableListOf<MRecListener>()

    /**
     * With no listeners added, events are dropped.
     */
    override fun onEvent(event: MRecAdEvent, args: Any?) {
        proxyListeners.forEach {
            try {
                it.onEvent(event, args)
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "onEvent: event=>[${event}], args=>[${args}]",
                    e
                )
            }
        }
    }

    fun addListener(listener: MRecListener) {
        proxyListeners.add(listener)
    }

}
