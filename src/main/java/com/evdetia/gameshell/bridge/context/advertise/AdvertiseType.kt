package com.evdetia.gameshell.bridge.context.advertise

/** The page's ad kinds; the name is the first part of an Advertise invoke name ("VideoAd.watchVideo"). */
enum class AdvertiseType {
    VideoAd,
    InterstitialAd,
    BannerAd,
    SplashAd,
    MRecAd,
}
