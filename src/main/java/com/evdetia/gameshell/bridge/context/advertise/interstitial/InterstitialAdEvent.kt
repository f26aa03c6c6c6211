package com.evdetia.gameshell.bridge.context.advertise.interstitial

/** What happens to an interstitial, from its request to its close. */
enum class InterstitialAdEvent {
    Requested,
    Loaded,
    Displayed,
    Clicked,
    Closed,
    Error,
}
