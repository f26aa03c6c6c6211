/*
 * Callback through which MRec code delivers each event with optional extra data.
 */
package app.advertise.mrec

import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

interface MRecListener {

    fun onEvent(event: MRecAdEvent, args: Any?)

}
