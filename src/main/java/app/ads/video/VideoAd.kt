package app.ads.video

import app.ads.TrackedAd
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader

/** A rewarded video of the page's [type] on placement [adId]. */
class VideoAd(type: String, adId: String) : TrackedAd(type, adId, BaseAdLoader.SceneAdSdkAdType.RewardedVideo)
