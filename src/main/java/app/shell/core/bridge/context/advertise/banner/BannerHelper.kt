package app.shell.core.bridge.context.advertise.banner

import ad.multibanner.BannerEventListener
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent

/**
 * Passes a banner's events to its one attached listener, with the banner's type and ad id:
 * [onShow] tells it the banner is displayed, [onHide] lets it go.
 */
abstract class BannerHelper {
    private var type = ""
    private var adId = ""
    private var listener: BannerEventListener? = null

    fun init(type: String, adId: String) {
        this.type = type
        this.adId = adId
    }

    /**
     * Replaces any earlier listener; only one is attached at a time.
     */
    fun attachListener(listener: BannerEventListener): Boolean {
        synchronized(this) { this.listener = listener }
        return true
    }

    fun onShow() = notifyEvent(BannerAdEvent.Display)

    fun onHide() {
        synchronized(this) { listener = null }
    }

    protected fun notifyEvent(event: BannerAdEvent) {
        // The listener is read under the lock and called outside it, so its callback never holds
        // this object's lock.
        synchronized(this) { listener }?.onEvent(event, hashMapOf("type" to type, "adid" to adId))
    }
}
