/*
 * A single-method callback that receives a banner ad event with its argument map.
 */
package ad.multibanner

import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent

fun interface BannerEventListener {
    fun onEvent(event: BannerAdEvent, args: HashMap<String, Any?>)
}
