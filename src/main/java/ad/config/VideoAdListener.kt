/*
 * Callback that receives video ad events with optional argument maps.
 */
package ad.config

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent

interface VideoAdListener {
    fun onEvent(type: VideoAdEvent, args: HashMap<String, Any?>?)
}
