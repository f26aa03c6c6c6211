package com.ironsource.mediationsdk.sdk;

/** Stand-in for the IronSource SDK's banner callbacks: a banner layout's load. */
public interface BannerListener {
    void onBannerAdLoaded();
}
