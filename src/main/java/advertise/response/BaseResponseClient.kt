/*
 * Combines several child response clients behind one client. Handler lookup asks each child in the
 * order they were added and falls back to the superclass. Initialization runs the superclass
 * first, then the children. Children must be added before initialize, because only the list
 * present at that call is initialized.
 */
package advertise.response

import android.util.Log
import app.ad.invoke.meta.AdvertiseRegistry
import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig

open class BaseResponseClient : AdvertiseResponseClient() {

    private val advertiseContexts = mutableListOf<AdvertiseResponseClient>()

    /**
     * Children are initialized in insertion order and the loop stops at the first failure, so
     * later children stay uninitialized; an empty list yields true.
     */
    private fun initializeAll(bridge: JsBridgeInterface, config: BridgeConfig): Boolean {
        var ok: Boolean = true
        for (ctx in advertiseContexts) {
            if (!ctx.initialize(bridge, config)) {
                ok = false
                break
            }
        }
        if (!ok) {
            Log.e("BaseResponseClient", "initializeAllAdvertiseContexts: init all advertise context fail!")
        }
        return ok
    }

    /**
     * The first non-null handler wins, so an earlier-added child shadows later ones for the same
     * type name.
     */
    override fun getAdvertise(typeName: String): ResponseHandler? {
        var handler: ResponseHandler? = null
        for (ctx in advertiseContexts) {
            handler = ctx.getAdvertise(typeName)
            if (handler != null) break
        }
        if (handler != null) {
            return handler
        }
        return super.getAdvertise(typeName)
    }

    fun addAdvertiseContext(advertiseContext: AdvertiseResponseClient) {
        advertiseContexts.add(advertiseContext)
    }

    override fun initialize(bridge: JsBridgeInterface, config: BridgeConfig): Boolean {
        if (super.initialize(bridge, config)) {
            // A failing child context is only logged; this client still reports success
            initializeAll(bridge, config)
            return true
        }
        return false
    }

    /**
     * No registry is exposed here; lookups go through the children and the superclass getAdvertise
     * instead.
     */
    override fun getAdvertiseRegistry(): AdvertiseRegistry? {
        return null
    }
}
