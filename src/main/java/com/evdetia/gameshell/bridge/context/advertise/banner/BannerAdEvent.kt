package com.evdetia.gameshell.bridge.context.advertise.banner

/** What happens to a banner ad. */
enum class BannerAdEvent {
    Loaded,
    /**
     * Display is what BannerHelper.onShow sends.
     */
    Display,
    Clicked,
    Error,
}
