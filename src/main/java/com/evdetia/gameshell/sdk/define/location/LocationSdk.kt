package com.evdetia.gameshell.sdk.define.location

import android.util.Log
import lib.shell.core.event.SdkEvent
import lib.shell.core.sdk.BaseSdk
import lib.shell.core.sdk.SdkHelper
import lib.shell.core.sdk.SdkResult
import lib.shell.core.sdk.config.entity.SdkConfig
import lib.shell.core.sdk.support.location.LocationResult
import lib.shell.core.sdk.support.location.SdkParams
import lib.shell.core.util.storage.CacheStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationSdk : BaseSdk("Location") {

    private var cachedLocation = ""

    override fun handleEvent(args: SdkEvent) {
        when (args.eventName) {
            "LocationEvents.QueryLocation" -> replyWithLocation(args)
            else -> super.handleEvent(args)
        }
    }

    override fun onInitAtScene(configs: SdkConfig?): SdkResult? {
        // A location stored by an earlier run finishes initialisation at once.
        val location = CacheStore.getString(LOCATION_CACHE_KEY, "")
        if (location.isNotEmpty()) {
            cachedLocation = location
            return SdkResult.done()
        }
        val params = SdkParams(configs)
        GlobalScope.launch {
            if (!fetchAndCacheLocation(params)) {
                Log.w(
                    "CommonSdk",
                    "onInitAtScene: request geo location from aliyun server fail!"
                )
            }
            // Called with true even when the lookup fails, so a failed request never holds up
            // initialisation; the location then stays empty.
            SdkHelper.finishInit(this@LocationSdk, true)
        }
        // Returning null leaves initialisation pending; the coroutine below ends it through
        // finishInit.
        return null
    }

    private fun replyWithLocation(args: SdkEvent) {
        // Replies with an empty string until a cached or fetched location exists.
        args.callback.onResult(cachedLocation)
    }

    companion object {
        private const val LOCATION_CACHE_KEY = "Location.locationCache"
    }

    private fun fetchAndCacheLocation(sdkParams: SdkParams): Boolean {
        val req = LocationLookup(sdkParams.mAPPID, sdkParams.mAPPKEY, sdkParams.mAPPSECRET)
        if (req.query().not()) return false
        req.result()?.let {
            // Empty text is neither stored nor counted as success, so a later run asks again.
            if (it.text.isNotEmpty()) {
                cachedLocation = it.text
                CacheStore.putString(LOCATION_CACHE_KEY, cachedLocation)
                return true
            }
        }

        return false
    }

}
