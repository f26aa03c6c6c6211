/*
 * Loads one MAX ad for the params' placement with the params' activity and registers itself as
 * that ad's listener. It passes each MAX callback to the matching method of the inherited b. g
 * shows a ready ad and prefers the rewarded one when both are ready. If nothing is ready, or
 * nothing was loaded, g shows nothing. The MaxAd consumer, when set, sees each loaded ad just
 * before b is told.
 */
package app.webview.actionbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;

import java.util.function.Consumer;

import ad.events.AdLoaderParams;

/**
 * The AppLovin MAX loader: rewarded video and interstitial on the params' placement as the ad
 * unit, MAX callbacks passed on to the loader listener; each loaded ad also goes to the MaxAd
 * listener.
 */
public class ApplovinAdLoader extends BaseAdLoader implements MaxRewardedAdListener {

    private Consumer<MaxAd> maxAdListener;
    private MaxRewardedAd rewardedAd;
    private MaxInterstitialAd interstitialAd;

    public void setMaxAdListener(Consumer<MaxAd> listener) {
        maxAdListener = listener;
    }

    @Override
    public void d(AdLoaderParams params) {
        // The params and their activity go into inherited fields before the load, because the load
        // below takes that activity from a.
        this.d = params;
        this.a = params.getActivity();
        // Ordinal 0 loads a rewarded ad and ordinal 1 an interstitial. Any other ad type starts no
        // load.
        switch (params.getAdType().ordinal()) {
            case 0:
                rewardedAd = MaxRewardedAd.getInstance(params.getPlacement(), a);
                rewardedAd.setListener(this);
                rewardedAd.loadAd();
                break;
            case 1:
                interstitialAd = new MaxInterstitialAd(params.getPlacement(), a);
                interstitialAd.setListener(this);
                interstitialAd.loadAd();
                break;
        }
    }

    @Override
    public void g() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        if (maxAdListener != null) maxAdListener.accept(ad);
        b.onAdLoaded(this);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        // A single display callback is reported as both an open and a successful show, in that
        // order.
        b.onAdOpened();
        b.onAdShowSucceeded();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        b.onAdClosed();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        b.onAdClicked();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The MAX error's code and message are passed through unchanged.
        b.onAdLoadFailed(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        b.onAdShowFailed(error.getCode(), error.getMessage());
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        // An interstitial listens only through the MaxAdListener part of this interface, so the
        // video start, video end and reward callbacks come only from a rewarded ad.
        b.onAdVideoStart();
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        b.onAdVideoEnd();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        b.onAdRewarded();
    }
}
