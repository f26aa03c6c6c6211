/*
 * Answers "LocationEvents.QueryLocation" events with a location string. Initialisation uses a
 * value persisted in CacheStore if present; otherwise a coroutine queries LocationLookup with the
 * configured credentials, keeps a non-empty result in memory and CacheStore, then marks
 * initialisation done either way. Queries get whatever cachedLocation holds at that moment.
 */
package com.evdetia.gameshell.sdk.define.location

import android.util.Log
import app.event.Event as SdkEvent
import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.SdkParams
import lib.shell.core.sdk.support.location.LocationResult
import lib.shell.core.sdk.support.location.LocationParams
import app.util2.storage.CacheStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationSdk : BaseSdk("Location") {

    /**
     * Stays empty until a cached or fetched value arrives; replies sent before then carry the
     * empty string.
     */
    private var cachedLocation = ""

    override fun handleEvent(args: SdkEvent) {
        // Unknown event names go to the base class.
        when (args.name) {
            "LocationEvents.QueryLocation" -> replyWithLocation(args)
            else -> super.handleEvent(args)
        }
    }

    override fun initialize(configs: SdkParams?): SdkResult? {
        // A location stored by an earlier run finishes initialisation at once.
        val location = CacheStore.getInstance().get(LOCATION_CACHE_KEY, "")
        if (location.isNotEmpty()) {
            cachedLocation = location
            return SdkResult.success()
        }
        val params = LocationParams(configs)
        GlobalScope.launch {
            if (!fetchAndCacheLocation(params)) {
                Log.w(
                    "CommonSdk",
                    "onInitAtScene: request geo location from aliyun server fail!"
                )
            }
            // Reached after failure too, so a failed lookup still completes initialisation with no
            // location.
            setInitResult(true)
        }
        // Returning null counts as success at once (SingleSceneSdk); the coroutine above publishes
        // the result again through setInitResult.
        return null
    }

    private fun replyWithLocation(args: SdkEvent) {
        args.callback().onResult(cachedLocation)
    }

    companion object {
        private const val LOCATION_CACHE_KEY = "Location.locationCache"
    }

    /**
     * Returns true only when the query succeeds and yields non-empty text; otherwise memory and
     * cache are left untouched.
     */
    private fun fetchAndCacheLocation(locationParams: LocationParams): Boolean {
        val lookup = LocationLookup(locationParams.appId, locationParams.appKey, locationParams.appSecret)
        if (lookup.query().not()) return false
        lookup.result()?.let {
            if (it.text.isNotEmpty()) {
                cachedLocation = it.text
                CacheStore.getInstance().put(LOCATION_CACHE_KEY, cachedLocation)
                return true
            }
        }

        return false
    }

}
