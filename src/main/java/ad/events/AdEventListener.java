package ad.events;

import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;

/**
 * The ad events an ad loader reports (its listener field), in the order the loaders declare
 * them; the trackers and ad helpers receive the same callbacks.
 */
public interface AdEventListener {
    void onAdShowSucceeded();

    /**
     * Load and show failures come through separate callbacks, so a listener can tell which step
     * failed, as the interstitial helper does with its "phase" value.
     */
    void onAdLoadFailed(int errorCode, String errorMessage);

    void onAdShowFailed(int errorCode, String errorMessage);

    void onAdLoaded(BaseAdLoader adLoader);

    void onAdVideoStart();

    void onAdClosed();

    void onAdOpened();

    void onAdVideoEnd();

    void onAdRewarded();

    void onAdClicked();
}
