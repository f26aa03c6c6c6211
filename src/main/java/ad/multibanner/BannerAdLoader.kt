/*
 * On construction, each entry parsed from the id string becomes a banner created from its type and
 * a JSON holding its id, and is registered by name; onBannersReady then runs.
 */
package ad.multibanner

import advertise.config.AdIdConfig
import com.alibaba.fastjson.JSONObject

abstract class BannerAdLoader(bannerAdIds: String) : MultiBannerAdvertise() {
    init {
        buildBanners(AdIdConfig(bannerAdIds))
        initialize()
    }

    private fun buildBanners(configs: AdIdConfig) {
        for (config in configs.getAdEntries()) {
            val params = HashMap<String, Any>()
            params["id"] = config.id
            val jsonObject = JSONObject(params)
            val banner = createTypedBanner(config.type, jsonObject)
            // A null banner skips that entry, so it is never registered.
            if (banner != null) {
                appendTypedBanner(config.name, banner)
            }
        }
    }

    private fun initialize() {
        onBannersReady()
    }

    open fun onBannersReady() {

    }
}
