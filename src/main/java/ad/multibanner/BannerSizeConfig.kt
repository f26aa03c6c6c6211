/*
 * A banner config built from an AdConfig whose size is fixed at IronSource's standard banner size.
 */
package ad.multibanner

import ad.configs.AdBannerConfig
import advertise.model.AdConfig
import com.ironsource.mediationsdk.ISBannerSize

class BannerSizeConfig(configs: AdConfig): AdBannerConfig(configs) {
    val bannerSize: ISBannerSize?
        get() = ISBannerSize.BANNER
}
