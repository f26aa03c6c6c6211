package advertise.response.host

import advertise.model.AdConfig
import app.bridge.response.AbstractResponseClient

/** An ad handler's settings: those of the response client that hosts it. */
class AdvertiseHost(private val client: AbstractResponseClient) : AdConfig {
    /**
     * Throws if the client has not been initialised yet, because getConfig reads its lateinit
     * config.
     */
    override fun get(name: String): Any? = client.getConfig(name)
}
