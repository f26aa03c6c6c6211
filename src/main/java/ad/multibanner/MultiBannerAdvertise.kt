/*
 * Keeps banner implementations keyed by a type string and sends each show, reload and hide request
 * to one of them. Banners come in through createHandler, which calls the subclass factory and
 * registers the result. A banner registered after this container is initialized is initialized at
 * once; one registered earlier is initialized by onInitialize once the base class succeeds. Show
 * and reload read the type from the request parameters and dispatch through a BannerCallback, and
 * a successful show records the banner that hide calls go to.
 */
package ad.multibanner

import android.util.Log
import advertise.config.JsonParams
import advertise.model.AdConfig
import advertise.response.HandlerFactory
import advertise.response.ResponseHandler
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent

/**
 * 支持多Banner广告平台的基类
 */
abstract class MultiBannerAdvertise : BaseBanner(), HandlerFactory {

    /**
     * 全部的Banner Map
     * type -> Banner
     */
    private val typedBanners = mutableMapOf<String, BaseBanner>()

    /**
     * 当前显示Banner
     */
    private var currentShowingBanner: BaseBanner? = null

    /**
     * 创建加载Banner Advertise
     *
     * @param type 类型
     * @param configs (广告平台配置) 补充参数
     */
    abstract fun createTypedBanner(type: String, configs: JSONObject): BaseBanner?

    override fun reset() {
        // Each registered banner is reset; an exception from one is logged and the loop goes on
        // with the rest.
        typedBanners.forEach { (type, banner) ->
            try {
                banner.reset()
            } catch (e: Exception) {
                Log.e(TAG, "loadAdvertise: type=>[$type]", e)
            }
        }
    }

    override fun onInitialize(config: AdConfig): Boolean {
        // Banners are initialized only after the base initialization succeeds. Their own init
        // results are not checked, so this returns true even if some of them fail.
        return if (super.onInitialize(config)) {
            initializeAllBanners(config) // 初始化全部广告
            true
        } else {
            false
        }
    }

    override fun createHandler(type: String, configs: JSONObject): ResponseHandler? {
        try {
            // A null from the factory, a failed registration or a thrown exception all give null,
            // so no handler is returned for that type.
            createTypedBanner(type, configs)?.apply {
                if (appendTypedBanner(type, this)) {
                    return this
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "createNewAdvertise: type=>[$type], configs=>[$configs]", e)
        }
        return null
    }

    override fun hideBanner(parameters: JSONObject?): BridgeResult {
        // Goes to the last banner whose show succeeded, or gives a failure result if no show has
        // succeeded. The reference stays set after hiding.
        currentShowingBanner?.hideBanner(parameters)?.let { return it }
        return BridgeResult.failure("no banner is showing!")
    }

    override fun reloadBanner(parameters: JSONObject?,
                              listener: BannerEventListener) {

        // A missing type or a reload error reaches the listener as an Error event.
        invokeBannerByType(parameters,
            object : BannerCallback {
                override fun invokeBanner(type: String, banner: BaseBanner): BridgeResult {
                    return try {
                        Log.i(TAG, "onReloadBanner: reload [$type] banner : begin")
                        // The banner reports its own events to the same listener; only an
                        // exception thrown by this call becomes an error result here.
                        banner.reloadBanner(parameters, listener)
                        Log.i(TAG, "onReloadBanner: reload [$type] banner : end")
                        BridgeResult.success(true)
                    } catch (e: Exception) {
                        Log.e(TAG, "onReloadBanner: reload [$type] banner : error")
                        BridgeResult.error(e.message ?: "reload [$type] banner error")
                    }
                }
            }).let { if (!it.isSuccess()) listener.onEvent(BannerAdEvent.Error, hashMapOf("error" to it.data)) }
    }

    override fun showBanner(parameters: JSONObject?,
                            listener: BannerEventListener): BridgeResult {
        return invokeBannerByType(parameters,
            object : BannerCallback {
                override fun invokeBanner(type: String, banner: BaseBanner): BridgeResult {
                    Log.i(TAG, "onShowBanner: show [$type] banner : begin")
                    val bridgeResult = banner.showBanner(parameters, listener)
                    Log.i(TAG, "onShowBanner: show [$type] banner : end, ret=>[${bridgeResult.isSuccess()}]")
                    // Only a successful show changes the banner that hideBanner targets, so a
                    // failed show of another type leaves the earlier one in place.
                    if (bridgeResult.isSuccess()) {
                        currentShowingBanner = banner
                    }
                    return bridgeResult
                }
            })
    }

    /**
     * 添加新的Banner广告
     *
     * @param typeName 类型
     * @param newBanner 新的Banner
     */
    fun appendTypedBanner(typeName: String,
                          newBanner: BaseBanner): Boolean {
        try {
            // While this container is not yet initialized, the banner is stored without init and
            // initializeAllBanners initializes it later.
            if (isInitialized && !newBanner.init(context, config)) {
                Log.w(TAG, "appendTypedBanner: initialize new banner type [$typeName] advertise fail")
                return false
            }
            // Registering a type that already exists replaces the earlier banner for it.
            typedBanners[typeName] = newBanner
            return true
        } catch (e: Exception) {
            Log.e(TAG, "appendTypedBanner: typeName=>[$typeName]", e)
        }
        return false
    }

    /**
     * 调用正确的banner
     *
     * @param parameters 参数
     * @param bannerCallback 调用回调方法
     */
    private fun invokeBannerByType(parameters: JSONObject?,
                                   bannerCallback: BannerCallback): BridgeResult {
        try {
            val type = JsonParams(parameters).getType()
            // A type with no registered banner gives a failure result, while an exception thrown
            // while reading the parameters or by the callback gives an error result.
            return typedBanners[type]?.run { bannerCallback.invokeBanner(type, this) }
                ?: BridgeResult.failure("target banner NOT Exist! type=>[$type]")
        } catch (e: Exception) {
            Log.e(TAG, "invokeBannerByType: params=>[${parameters}]", e)
            return BridgeResult.error(e.message ?: "invoke banner error")
        }
    }

    /**
     * 初始化全部广告
     *
     * @param config 通用配置
     */
    private fun initializeAllBanners(config: AdConfig) {
        typedBanners.forEach { (type, banner) ->
            try {
                // The boolean from init is ignored, so a banner whose init returns false stays
                // registered.
                banner.init(context, config)
            } catch (e: Exception) {
                Log.e(TAG, "initializeAllBanners: init typed banner error! type=>[$type]", e)
            }
        }
    }

    /**
     * Banner调用回调接口
     *
     */
    interface BannerCallback {

        /**
         * 调用Banner广告方法
         *
         * @param type banner类型
         * @param banner banner
         */
        fun invokeBanner(type: String, banner: BaseBanner): BridgeResult
    }

    companion object {

        private const val TAG = "MultiBannerAdvertise"
    }
}
