package com.evdetia.gameshell.bridge.context.advertise.mrec

/** What happens to an MRec ad. */
enum class MRecAdEvent {
    Loaded,
    Display,
    Close,
    Error,
}
