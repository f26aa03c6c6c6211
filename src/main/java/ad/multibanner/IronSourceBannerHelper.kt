package ad.multibanner

import android.util.Log
import app.shell.core.bridge.context.advertise.banner.BannerHelper
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent
import com.ironsource.mediationsdk.sdk.BannerListener

/**
 * Hears an IronSource banner layout: once it has loaded, the banner is ready and Loaded is passed
 * on.
 */
class IronSourceBannerHelper : BannerHelper(), BannerListener {
    var isReady = false
        private set

    override fun onBannerAdLoaded() {
        Log.d(TAG, "onBannerAdLoaded")
        isReady = true
        notifyEvent(BannerAdEvent.Loaded)
    }

    companion object {
        private val TAG = IronSourceBannerHelper::class.java.simpleName
    }
}
