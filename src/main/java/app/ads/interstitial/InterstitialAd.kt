package app.ads.interstitial

import app.ads.TrackedAd
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader

/** An interstitial of the page's [type] on placement [adId]. */
class InterstitialAd(type: String, adId: String) : TrackedAd(type, adId, BaseAdLoader.SceneAdSdkAdType.Interstitial)
