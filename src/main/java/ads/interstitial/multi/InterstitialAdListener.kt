/*
 * Single-method callback receiving an interstitial ad event with an optional argument map.
 */
package ads.interstitial.multi

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent

/**
 * <pre>
 *  说明: 插屏广告监听
 * </pre>
 */
fun interface InterstitialAdListener {
    fun onEvent(eventType: InterstitialAdEvent, args: HashMap<String, Any?>?)
}
