/*
 * Runs one ad placement through a load-then-show cycle. load clears both flags and requests an ad
 * through the tracker, which is built with this object as its listener. onAdLoaded keeps the
 * loader and marks the ad loaded. show works only after that, and it uses up that load, so a
 * second show needs another load. Each callback is passed on to listener when one is set. The
 * public activity and listener fields are read by load and by the callbacks.
 */
package app.ads;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader;

import ad.events.AdEventListener;
import ad.events.AdEventTracker;
import ad.events.AdLoaderParams;
import app.scene.sdk.AnalyticsReporter;

/**
 * One ad of the page's type on placement adId: loads it through an {@link AdEventTracker} from
 * the analytics params' ad source, shows it through the loader that loaded it, and passes the
 * loader's events on to its listener.
 */
public class TrackedAd implements AdEventListener {
    private final String type;
    private final String adId;
    private final BaseAdLoader.SceneAdSdkAdType adType;
    private final AdEventTracker tracker = new AdEventTracker(this);
    public Activity activity;
    /**
     * May be null: every callback checks it before forwarding, so events with no listener are
     * dropped.
     */
    public AdEventListener listener;
    /**
     * Set only in onAdLoaded; show reads it only while loaded is true, so it is the loader of the
     * latest successful load.
     */
    private BaseAdLoader loader;
    private boolean loaded;
    /** Whether the loaded ad was handed to the ad SDK to show. */
    private boolean shown;

    public TrackedAd(String type, String adId, BaseAdLoader.SceneAdSdkAdType adType) {
        this.type = type;
        this.adId = adId;
        this.adType = adType;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Clearing both flags starts a new cycle, so an ad from an earlier load that was never shown
     * can no longer be shown through show.
     */
    public void load() {
        loaded = false;
        shown = false;
        tracker.requestAd(AdLoaderParams.builder().activity(activity).placement(adId).pageName(type)
                .adType(adType).adSource(AnalyticsReporter.getParams().getAdSource()).build());
    }

    /**
     * Does nothing unless an ad is loaded. loaded is cleared before the loader is called, so a
     * repeated call does nothing until the next onAdLoaded.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        shown = true;
        loader.g();
    }

    @Override
    public void onAdLoaded(BaseAdLoader adLoader) {
        loader = adLoader;
        loaded = true;
        if (listener != null) listener.onAdLoaded(adLoader);
    }

    @Override
    public void onAdShowSucceeded() {
        if (listener != null) listener.onAdShowSucceeded();
    }

    @Override
    public void onAdLoadFailed(int errorCode, String errorMessage) {
        if (listener != null) listener.onAdLoadFailed(errorCode, errorMessage);
    }

    @Override
    public void onAdShowFailed(int errorCode, String errorMessage) {
        if (listener != null) listener.onAdShowFailed(errorCode, errorMessage);
    }

    @Override
    public void onAdVideoStart() {
        if (listener != null) listener.onAdVideoStart();
    }

    @Override
    public void onAdClosed() {
        if (listener != null) listener.onAdClosed();
    }

    @Override
    public void onAdOpened() {
        if (listener != null) listener.onAdOpened();
    }

    @Override
    public void onAdVideoEnd() {
        if (listener != null) listener.onAdVideoEnd();
    }

    @Override
    public void onAdRewarded() {
        if (listener != null) listener.onAdRewarded();
    }

    @Override
    public void onAdClicked() {
        if (listener != null) listener.onAdClicked();
    }
}
