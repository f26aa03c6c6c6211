/*
 * At application start, builds the scene SDK's params from build constants and two keys read from
 * the SDK params, then starts AnalyticsReporter with them; a missing application or key ends the
 * start with InvalidConfigException.
 */
package app.sdk.webview.sdk

import android.app.Application
import app.advertise.IronSourceConfig
import app.game.BuildConfig
import app.scene.sdk.AnalyticsReporter
import app.scene.sdk.SceneAdParams
import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.ConfigBase
import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader

/**
 * The statistics SDK: at application start it builds the scene SDK's params from the build config
 * and the manifest meta-data (IronSource app key, AppsFlyer key) and starts the analytics reporter.
 */
class AnalyticsSdk : BaseSdk("Analytics") {

    @Throws(InvalidConfigException::class)
    override fun initialize(configs: SdkParams?): SdkResult? {
        // The application must be in the params as Common.Application; null configs or any other
        // value throw.
        val application = configs?.getParam("Common.Application") as? Application
            ?: throw InvalidConfigException("missing config [Common.Application]")
        // IronSourceConfig and ConfigBase read the same configs; the AppsFlyer key lookup throws
        // when the key is absent, so the reporter is never initialised with partial params.
        val params = SceneAdParams.builder()
            .setDebug(BuildConfig.DEBUG)
            .setPrdid(BuildConfig.PROJECT_NAME)
            .setChannel(BuildConfig.CHANNEL)
            .setAppVersion(BuildConfig.VERSION_NAME)
            .setAppVersionCode(BuildConfig.VERSION_CODE)
            .setIronSourceAppKey(IronSourceConfig(configs).appKey)
            .setAscribeKey(ConfigBase(configs).getParam(APPS_FLYER_KEY))
            .setAdSource(BaseAdLoader.SceneAdSdkAdSource.IronSource)
            .setEnableInnerTrack(true)
            .build()
        AnalyticsReporter.init(application, params)
        return SdkResult.success()
    }

    companion object {
        /**
         * Key of the AppsFlyer dev key in the SDK params.
         */
        private const val APPS_FLYER_KEY = "appsFlyer.devKey"
    }
}
