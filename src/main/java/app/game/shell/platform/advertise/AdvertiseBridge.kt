package app.game.shell.platform.advertise

import app.bridge.JsBridge
import app.bridge.advertise.AdvertiseBridgeContexts

/**
 * The publisher's bridge: the default page contexts plus Advertise.
 */
class AdvertiseBridge : JsBridge() {
    /**
     * Installs the contexts as the bridge is built, before any page request can reach it.
     */
    init {
        setJsClient(AdvertiseBridgeContexts())
    }
}
