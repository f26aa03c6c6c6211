package com.evdetia.gameshell.activity.attachment.factory

/**
 * The slots of the main screen's attachment registries.
 */
enum class AttachmentNames {
    UrlLoading,
    CustomView,
    SdkInit,
    WebViewInit,
    WebViewPage,
    ScreenAdjust,
    UtilsInit,
    Workflow,
}
