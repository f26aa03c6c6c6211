package com.evdetia.gameshell.platform

/**
 * Where the app is published; the manifest meta-data "publisher" names one of these.
 */
enum class PublisherType {
    /**
     * Adding a publisher means adding a constant here, since PlatformBuilder registers its
     * factories per constant.
     */
    Unknown,
    XiaoMai,
}
