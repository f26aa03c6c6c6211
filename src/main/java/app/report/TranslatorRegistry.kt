/*
 * Builds the report-event name tables by pairing ReportEvents values with short snake_case names.
 * A translator handles most events, and a converter handles the two activation events. Both
 * results go as a two-element list into TranslatorBuilder.build, and the built value is exposed as
 * translators for the rest of the program to read.
 */
package app.report

import com.evdetia.gameshell.config.report.ReportEvents

import app.report.events.EventConfigConverter
import app.report.events.EventTranslator
import app.report.events.TranslatorBuilder

/**
 * As a Kotlin object, the registry is initialized on first access, so the maps and the builder run
 * then and only once, and later reads of translators return that same value.
 */
object TranslatorRegistry {
    /**
     * Each event maps to one name because hashMapOf keeps the last value for a repeated key, so
     * listing an event twice would silently replace its earlier name instead of failing. HashMap
     * iteration order is not the written order, so the grouping here sets no order for the
     * entries. A new event to report goes as a pair into the first map; NextDayActivate and
     * WeeklyActivate go through EventConfigConverter instead, so WeeklyActivate becomes
     * "7_days_activate".
     */
    val translators = TranslatorBuilder().build(listOf(
            EventTranslator("an").translate(hashMapOf(
                    ReportEvents.ApplicationLaunch to "app_launch",
                    ReportEvents.BuiltinPackageExtractSuccess to "h5_init_success",
                    ReportEvents.BuiltinPackageExtractFailed to "h5_init_fail",
                    ReportEvents.PackageUpgradeSuccess to "h5_up_success",
                    ReportEvents.PackageUpgradeFailed to "h5_up_fail",
                    ReportEvents.ActivityExecuteMain to "ac_main",
                    ReportEvents.ActivityInitSdkCenter to "ac_init_sdk",
                    ReportEvents.ActivityWorkflowException to "ac_wf_start",
                    ReportEvents.ActivityNoWorkflow to "ac_no_wf",
                    ReportEvents.ActivityPageLoadFinish to "ac_page_loaded",

                    ReportEvents.WorkflowStart to "wf_start",
                    ReportEvents.WorkflowInitWebViewSetting to "wf_wv_setting_init",
                    ReportEvents.WorkflowInitWebChromeClient to "wf_wcc_init",
                    ReportEvents.WorkflowInitWebViewClient to "wf_wvc_init",
                    ReportEvents.WorkflowInitScriptInterface to "wf_si_init",
                    ReportEvents.WorkflowInitWebViewJavascriptMonitor to "wf_wv_jm_init",
                    ReportEvents.WorkflowFinish to "wf_finish",

                    ReportEvents.LoginFinish to "login_finish",
                    ReportEvents.LoginSuccess to "login_success",

                    ReportEvents.SplashRequest to "splash_request",
                    ReportEvents.SplashLoaded to "splash_loaded",
                    ReportEvents.SplashDisplay to "splash_display",
                    ReportEvents.SplashClick to "splash_click",
                    ReportEvents.SplashClose to "splash_close",
                    ReportEvents.SplashComplete to "splash_complete",
                    ReportEvents.SplashError to "splash_error",

                    ReportEvents.RewardVideoRequest to "reward_request",
                    ReportEvents.RewardVideoLoaded to "reward_loaded",
                    ReportEvents.RewardVideoDisplay to "reward_display",
                    ReportEvents.RewardVideoClick to "reward_click",
                    ReportEvents.RewardVideoReward to "reward_reward",
                    ReportEvents.RewardVideoComplete to "reward_complete",
                    ReportEvents.RewardVideoError to "reward_error",

                    ReportEvents.MRecAdRequest to "mrec_request",
                    ReportEvents.MRecAdLoaded to "mrec_loaded",
                    ReportEvents.MRecAdDisplay to "mrec_display",
                    ReportEvents.MRecAdClick to "mrec_click",
                    ReportEvents.MRecAdComplete to "mrec_complete",
                    ReportEvents.MRecAdError to "mrec_error",

                    ReportEvents.InterstitialAdRequest to "interstitial_request",
                    ReportEvents.InterstitialAdDisplay to "interstitial_display",
                    ReportEvents.InterstitialAdClick to "interstitial_click",
                    ReportEvents.InterstitialAdComplete to "interstitial_complete",

                    ReportEvents.UMengSdkInitialized to "umeng_init",

                    ReportEvents.AccountBindSuccess to "acc_bind_success",
                    ReportEvents.AccountBindFail to "acc_bind_fail",
                    ReportEvents.CashOutSuccess to "cashout_success"
            )),

            EventConfigConverter().convert(hashMapOf(
                    ReportEvents.NextDayActivate to "next_day_activate",
                    ReportEvents.WeeklyActivate to "7_days_activate"
            ))
    ))
}
