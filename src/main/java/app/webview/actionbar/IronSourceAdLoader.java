/*
 * Adapts IronSource rewarded-video and interstitial ads to BaseAdLoader. d(params) stores the
 * params and loads the ad type; when no ad is ready, it initializes the SDK with this loader as
 * its listener. g() shows the ad, so d must run first, because g reads the ad type and placement
 * that d stored. The SDK callbacks then relay each load, show, reward, click and close event
 * through b's matching method. The app key is read once from AnalyticsReporter's params when the
 * loader is built.
 */
package app.webview.actionbar;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;

import app.scene.sdk.AnalyticsReporter;
import ad.events.AdLoaderParams;
import app.sdk.scene.base.util.log.Logger;

public class IronSourceAdLoader extends BaseAdLoader implements RewardedVideoListener, InterstitialListener {

    private final String appKey;

    public IronSourceAdLoader() {
        appKey = AnalyticsReporter.getParams().getAppKey();
    }

    @Override
    public void d(AdLoaderParams params) {
        this.d = params;
        this.a = params.getActivity();
        // The ad type's ordinal picks the branch. Any ordinal other than 0 or 1 matches no case,
        // so nothing loads and nothing is reported.
        switch (this.d.getAdType().ordinal()) {
            case 0: // 激励视频
                // A ready rewarded video is reported as loaded at once. Otherwise the listener is
                // set before init so that availability changes after init reach this loader, and
                // onRewardedVideoAvailabilityChanged(true) reports the load.
                if (IronSource.isRewardedVideoAvailable()) {
                    this.b.onAdLoaded(this);
                } else {
                    IronSource.setRewardedVideoListener(this);
                    IronSource.init(a, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
                }
                break;
            case 1: // 插屏广告
                if (IronSource.isInterstitialReady()) {
                    this.b.onAdLoaded(this);
                } else {
                    // Interstitials also get an explicit loadInterstitial call after init.
                    // onInterstitialAdReady or onInterstitialAdLoadFailed then reports the
                    // outcome.
                    IronSource.setInterstitialListener(this);
                    IronSource.init(a, appKey, IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.loadInterstitial();
                }
                break;
        }
    }

    @Override
    public void g() {
        switch (this.d.getAdType().ordinal()) {
            case 0:
                // For a capped placement, only a debug line is logged; no show call and no
                // callback follow.
                boolean rewardedVideoPlacementCapped = IronSource.isRewardedVideoPlacementCapped(d.getPlacement());
                if (rewardedVideoPlacementCapped) {
                    Logger.debug("AD_LOADER", "IS 激励视频：已到达其广告限值~~");
                } else {
                    IronSource.showRewardedVideo();
                }
                break;
            case 1:
                boolean interstitialPlacementCapped = IronSource.isInterstitialPlacementCapped(d.getPlacement());
                if (interstitialPlacementCapped) {
                    Logger.debug(null, "IS 插屏广告：已到达其广告限值~~");
                } else {
                    IronSource.showInterstitial();
                }
                break;
        }
    }

    /**
     * The impression listener is added through the static SDK call, so it applies to the SDK as a
     * whole rather than to this loader.
     */
    public void addImpressionDataListener(ImpressionDataListener listener) {
        IronSource.addImpressionDataListener(listener);
        // The SDK log listener is set only in debug.
        if (AnalyticsReporter.getParams().isDebug()) {
            IronSource.setLogListener((tag, message, level) ->
                    logIronSourceMessage(tag, message, level));
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        this.b.onAdOpened();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        this.b.onAdClosed();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // A change to unavailable is ignored. Each change back to available reports a load again.
        if (!available) return;

        this.b.onAdLoaded(this);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        this.b.onAdVideoStart();
    }

    @Override
    public void onRewardedVideoAdEnded() {
        this.b.onAdVideoEnd();
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Logger.debug("AD_LOADER", "placement = " + placement);
        this.b.onAdRewarded();
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // A rewarded show failure is reported through onAdLoadFailed, with the SDK error code and
        // message.
        this.b.onAdLoadFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        this.b.onAdClicked();
    }

    @Override
    public void onInterstitialAdReady() {
        this.b.onAdLoaded(this);
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        this.b.onAdLoadFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdOpened() {
        this.b.onAdOpened();
    }

    @Override
    public void onInterstitialAdClosed() {
        this.b.onAdClosed();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        this.b.onAdShowSucceeded();
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        this.b.onAdShowFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
    }

    @Override
    public void onInterstitialAdClicked() {
        this.b.onAdClicked();
    }

    /**
     * The tag and level are ignored; every SDK message is logged at debug level under AD_LOADER.
     */
    private static void logIronSourceMessage(IronSourceLogger.IronSourceTag tag, String message, int level) {
        Logger.debug("AD_LOADER", message);
    }
}
