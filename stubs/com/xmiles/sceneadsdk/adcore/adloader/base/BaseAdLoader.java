package com.xmiles.sceneadsdk.adcore.adloader.base;

import android.app.Activity;

import ad.events.AdEventListener;
import ad.events.AdLoaderParams;

/**
 * Stand-in for the scene-ad SDK's ad loader base (not served by any registry): the ad source and
 * ad type enums, and the state a loader keeps (activity, listener, "loading" flag, request params).
 */
public abstract class BaseAdLoader {

    /** The mediation an ad comes from; the ad code reads ordinal 1 as IronSource. */
    public enum SceneAdSdkAdSource { Applovin, IronSource }

    /** The kind of ad; the ad code reads ordinal 0 as rewarded video and 1 as interstitial. */
    public enum SceneAdSdkAdType { RewardedVideo, Interstitial }

    /** The activity the ad shows over. */
    protected Activity a;

    /** Told of the loader's ad events. */
    protected AdEventListener b;

    /** Set before each load; a loaded callback counts only while it is true. */
    public boolean c;

    /** The params of the current load. */
    protected AdLoaderParams d;

    /** Sets the listener of the loader's ad events. */
    public void e(AdEventListener listener) {
        b = listener;
    }

    /** Loads an ad for these params. */
    public abstract void d(AdLoaderParams params);

    /** Shows the loaded ad. */
    public abstract void g();
}
