/*
 * Imitates the IronSource mediation SDK with static state and tasks posted to the main looper,
 * making no network request. Posted tasks set the availability and readiness flags after init or
 * loadInterstitial. Each show clears its flag at once and then posts its whole callback sequence,
 * and impression listeners are told right after the opened callback.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IronSource mediation SDK (not served by any registry). It has no advertiser id
 * to give, so callers fall back to their own device id; user id and network tracking are taken
 * and ignored. Ads: init makes a rewarded video available and loadInterstitial makes an
 * interstitial ready, each reported later on the main thread through the listener set at the
 * time; a show plays the listener's callbacks in order. A banner load fills its layout later on the
 * main thread and tells the layout's listener. No placement is ever capped, and the impression
 * data it gives names no revenue.
 */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static RewardedVideoListener rewardedListener;
    private static InterstitialListener interstitialListener;
    private static LogListener logListener;
    private static boolean videoAvailable;
    private static boolean interstitialReady;

    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void setUserId(String id) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        log("init " + appKey);
        // Read now, so a listener set after init is never told of availability; the real SDK calls
        // whichever listener is registered when availability changes.
        RewardedVideoListener listener = rewardedListener;
        for (AD_UNIT unit : units) {
            if (unit == AD_UNIT.REWARDED_VIDEO) main.post(() -> {
                videoAvailable = true;
                if (listener != null) listener.onRewardedVideoAvailabilityChanged(true);
            });
        }
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    public static boolean isRewardedVideoAvailable() {
        return videoAvailable;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static boolean isRewardedVideoPlacementCapped(String placement) {
        return false;
    }

    public static boolean isInterstitialPlacementCapped(String placement) {
        return false;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        main.post(() -> {
            interstitialReady = true;
            if (listener != null) listener.onInterstitialAdReady();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        loadBanner(banner, "");
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        log("loadBanner " + placementName);
        main.post(banner::onLoaded);
    }

    public static void showRewardedVideo() {
        log("showRewardedVideo");
        RewardedVideoListener listener = rewardedListener;
        boolean available = videoAvailable;
        videoAvailable = false;
        main.post(() -> {
            if (!available) {
                listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ads to show"));
                return;
            }
            listener.onRewardedVideoAdOpened();
            impression();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement("Default"));
            listener.onRewardedVideoAdClosed();
        });
    }

    public static void showInterstitial() {
        log("showInterstitial");
        InterstitialListener listener = interstitialListener;
        boolean ready = interstitialReady;
        interstitialReady = false;
        main.post(() -> {
            if (!ready) {
                listener.onInterstitialAdShowFailed(new IronSourceError(509, "no ads to show"));
                return;
            }
            listener.onInterstitialAdOpened();
            impression();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    private static void impression() {
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(new ImpressionData("stand-in", "0"));
        }
    }

    private static void log(String message) {
        if (logListener != null) logListener.onLog(IronSourceLogger.IronSourceTag.API, message, 0);
    }
}
