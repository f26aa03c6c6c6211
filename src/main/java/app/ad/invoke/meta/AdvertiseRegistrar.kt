package app.ad.invoke.meta

/** Holds the ad registries the response clients register. */
object AdvertiseRegistrar {
    private val registries = mutableSetOf<AdvertiseRegistry>()

    fun register(registry: AdvertiseRegistry) {
        // A set, so registering the same registry twice keeps only one entry.
        registries += registry
    }
}
