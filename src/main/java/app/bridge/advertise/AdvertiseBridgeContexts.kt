package app.bridge.advertise

import ad.listener.AdTypeRegistrar
import app.bridge.BaseJavascriptContexts
import com.evdetia.gameshell.bridge.context.JavascriptContexts

/**
 * Registers only the Advertise context, so an instance handles ad calls and nothing else.
 */
class AdvertiseBridgeContexts : BaseJavascriptContexts() {
    init {
        registerContext(JavascriptContexts.Advertise, AdTypeRegistrar())
    }
}
