package com.evdetia.gameshell.bridge.context.advertise.video

/** What happens to a rewarded video, from its request to its reward or close. */
enum class VideoAdEvent {
    Requested,
    Loaded,
    Displayed,
    Clicked,
    Closed,
    Reward,
    Error,
}
