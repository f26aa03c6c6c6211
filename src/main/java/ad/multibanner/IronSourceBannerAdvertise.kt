package ad.multibanner

import android.app.Activity
import android.view.View
import advertise.model.AdConfig
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerViewAdvertise
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout

class IronSourceBannerAdvertise(type: String, placementId: String = "") : BannerViewAdvertise<IronSourceBannerLayout, IronSourceBannerHelper>(type, placementId) {
    private var loadRequested: Boolean = false

    private fun isBannerReady(): Boolean {
        val helper = obtainHelper()
        return helper?.isReady ?: false
    }

    override fun createHelper(): IronSourceBannerHelper {
        val helper = IronSourceBannerHelper { loadRequested = false }
        helper.init(type, adId)
        return helper
    }

    // Requests a banner only once until that load fails, and not at all when one is already loaded
    override fun updateBanner(bannerView: IronSourceBannerLayout, parameters: JSONObject?) {
        // The flag is set before the ready check, so later calls return early even when no request
        // was made; the helper clears it when a load fails.
        if (loadRequested) {
            return
        }
        loadRequested = true
        if (isBannerReady()) {
            return
        }
        // An empty ad id loads the banner without a placement name.
        if (adId.isEmpty()) {
            IronSource.loadBanner(bannerView)
        } else {
            IronSource.loadBanner(bannerView, adId)
        }
    }

    override fun createBannerView(activity: Activity, config: AdConfig): IronSourceBannerLayout? {
        val bannerConfig = BannerSizeConfig(config)
        val bannerView = IronSource.createBanner(activity, bannerConfig.bannerSize)
        if (bannerView != null) {
            // The helper, which also reports readiness, receives this view's banner events.
            val helper = obtainHelper()
            bannerView.setBannerListener(helper)
            return bannerView
        }
        // Null when the banner could not be created.
        return null
    }

    override fun canHide(bannerView: IronSourceBannerLayout, parameters: JSONObject?): Boolean {
        // Hiding only sets the view to gone and always reports success.
        bannerView.visibility = View.GONE
        return true
    }

    override fun canShow(bannerView: IronSourceBannerLayout, parameters: JSONObject?): Boolean {
        return isBannerReady()
    }
}
