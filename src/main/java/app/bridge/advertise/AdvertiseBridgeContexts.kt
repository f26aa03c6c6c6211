package app.bridge.advertise

import ad.listener.AdTypeRegistrar
import app.bridge.contexts.GameBridgeContexts
import com.evdetia.gameshell.bridge.context.JavascriptContexts

/**
 * The default page contexts plus the Advertise context.
 */
class AdvertiseBridgeContexts : GameBridgeContexts() {
    init {
        registerContext(JavascriptContexts.Advertise, AdTypeRegistrar())
    }
}
