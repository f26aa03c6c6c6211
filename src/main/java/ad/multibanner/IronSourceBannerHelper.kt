package ad.multibanner

import android.util.Log
import app.shell.core.bridge.context.advertise.banner.BannerHelper
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

/**
 * Hears an IronSource banner layout: once it has loaded, the banner is ready and Loaded is passed
 * on; a failed load calls [onLoadFailed] and is passed on as Error.
 */
class IronSourceBannerHelper(private val onLoadFailed: () -> Unit = {}) : BannerHelper(), BannerListener {
    // Set only by a successful load and never cleared here, so it stays true after a later failed
    // load.
    var isReady = false
        private set

    override fun onBannerAdLoaded() {
        Log.d(TAG, "onBannerAdLoaded")
        isReady = true
        notifyEvent(BannerAdEvent.Loaded)
    }

    override fun onBannerAdLoadFailed(error: IronSourceError?) {
        Log.d(TAG, "onBannerAdLoadFailed: ${error?.errorMessage}")
        // The failure hook runs before Error is passed on.
        onLoadFailed()
        notifyEvent(BannerAdEvent.Error)
    }

    companion object {
        private val TAG = IronSourceBannerHelper::class.java.simpleName
    }
}
