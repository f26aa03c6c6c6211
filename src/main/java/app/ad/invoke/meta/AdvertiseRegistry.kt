package app.ad.invoke.meta

/** A registry of ad request names that a response client hands to [AdvertiseRegistrar]. */
interface AdvertiseRegistry
