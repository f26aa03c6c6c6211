/*
 * Routes the "reload", "show" and "hide" advertise actions to abstract methods that a subclass
 * implements, passing the action's parameters and a listener. The listener links events from the
 * subclass back to the action: SimpleMRecListener reports the action's result when its success
 * event or Error arrives. For "show", a ProxyMRecListener also forwards each event to
 * DisplayEventListener. Other action names go to the base class, and exceptions are logged.
 */
package app.advertise.mrec

import advertise.response.AdvertiseAction
import advertise.response.BaseAdvertise
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent
import com.evdetia.gameshell.utils.EventUtils

abstract class MRecAdvertise : BaseAdvertise() {

    companion object {
        private const val TAG = "MRecAdvertise"
    }

    /**
     * Nothing reports back to an action here, so the events only reach LogListener.
     */
    override fun reset() {
        reload(null, LogListener)
    }

    override fun onAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        try {
            // Each matched branch returns true as soon as the subclass call returns; any result is
            // reported later through the listener.
            when (advertiseAction.action) {
                "reload" -> {
                    // Loaded is the success event for a reload.
                    reload(
                        advertiseAction.parameters,
                        SimpleMRecListener(
                            MRecAdEvent.Loaded,
                            advertiseAction
                        )
                    )
                    return true
                }
                "show" -> {
                    show(
                        advertiseAction.parameters,
                        ProxyMRecListener().apply {
                            addListener(
                                SimpleMRecListener(
                                    MRecAdEvent.Display,
                                    advertiseAction
                                )
                            )
                            addListener(DisplayEventListener)
                        })
                    return true
                }
                "hide" -> {
                    // Close is the success event for a hide.
                    hide(
                        advertiseAction.parameters, SimpleMRecListener(
                            MRecAdEvent.Close,
                            advertiseAction
                        )
                    )
                    return true
                }
            }
            // Any other action name is left to the base class.
            return super.onAdvertiseAction(advertiseAction)
        } catch (e: Exception) {
            Log.e(TAG, "onHandlePostAction: action=>[${advertiseAction}]", e)
        }
        // a failed action still counts as handled
        return true
    }

    object LogListener : MRecListener {

        override fun onEvent(event: MRecAdEvent, args: Any?) {
            Log.d(TAG, "loadAdvertise: event=>[${event}], args=>[${args}]")
        }

    }

    /**
     * Ignores every event except Display.
     */
    object DisplayEventListener : MRecListener {

        override fun onEvent(event: MRecAdEvent, args: Any?) {
            if (event == MRecAdEvent.Display) {
                EventUtils.sendEvent("MRecAdvertiseEvents.Display")
            }
        }

    }

    /**
     * The parameters are null when called from reset.
     */
    abstract fun reload(parameters: JSONObject?, listener: MRecListener)

    abstract fun show(parameters: JSONObject?, listener: MRecListener)

    abstract fun hide(parameters: JSONObject?, listener: MRecListener)

}
