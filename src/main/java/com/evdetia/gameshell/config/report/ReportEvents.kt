/*
 * The report names are grouped by stage. These cover app launch and the built-in package's extract
 * or upgrade, the main screen's steps and the workflow's WebView setup, login, and the splash,
 * rewarded video, MRec and interstitial ad life cycles. They also cover SDK start, account binding
 * and cash-out, return visits, and the IP location timeout. The main screen reports
 * ActivityExecuteMain as it is created.
 */
package com.evdetia.gameshell.config.report

/**
 * The events the app reports; a reporter's translators map them to its own names.
 */
enum class ReportEvents {
    ApplicationLaunch,
    BuiltinPackageExtractSuccess,
    BuiltinPackageExtractFailed,
    PackageUpgradeSuccess,
    PackageUpgradeFailed,
    ActivityExecuteMain,
    ActivityInitSdkCenter,
    ActivityWorkflowException,
    ActivityNoWorkflow,
    ActivityPageLoadFinish,

    WorkflowStart,
    WorkflowInitWebViewSetting,
    WorkflowInitWebChromeClient,
    WorkflowInitWebViewClient,
    WorkflowInitScriptInterface,
    WorkflowInitWebViewJavascriptMonitor,
    WorkflowFinish,

    LoginFinish,
    LoginSuccess,

    SplashRequest,
    SplashLoaded,
    SplashDisplay,
    SplashClick,
    SplashClose,
    SplashComplete,
    SplashError,

    RewardVideoRequest,
    RewardVideoLoaded,
    RewardVideoDisplay,
    RewardVideoClick,
    RewardVideoReward,
    RewardVideoComplete,
    RewardVideoError,

    MRecAdRequest,
    MRecAdLoaded,
    MRecAdDisplay,
    MRecAdClick,
    MRecAdComplete,
    MRecAdError,

    InterstitialAdRequest,
    /**
     * The interstitial group has no loaded event, unlike the rewarded video and MRec groups.
     */
    InterstitialAdDisplay,
    InterstitialAdClick,
    InterstitialAdComplete,
    InterstitialAdError,

    UMengSdkInitialized,

    AccountBindSuccess,
    AccountBindFail,
    CashOutSuccess,

    NextDayActivate,
    WeeklyActivate,

    IPLocationTimeOut,
}
