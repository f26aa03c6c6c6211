package com.evdetia.gameshell.sdk.define.location

import android.util.Log
import lib.shell.core.sdk.support.location.LocationResult
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Asks the geo-location server, with the app's account, where this device is. That server is not
 * part of this program: its host never resolves, so the query fails and the failure is logged.
 */
class LocationLookup(
    private val appId: String,
    private val appKey: String,
    private val appSecret: String
) {
    /**
     * Null until a query succeeds; a failed query leaves the last success in place.
     */
    private var result: LocationResult? = null

    /** Blocks until the server answers; true when it answered with success. */
    fun query(): Boolean {
        // The three account values go in the query string, encoded by okhttp.
        val url = GEO_URL.toHttpUrl().newBuilder()
            .addQueryParameter("appId", appId)
            .addQueryParameter("appKey", appKey)
            .addQueryParameter("appSecret", appSecret)
            .build()
        return try {
            // A new client per query, and execute blocks the calling thread until the answer or a
            // failure.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (response.isSuccessful) result = LocationResult(response.body?.string() ?: "")
                response.isSuccessful
            }
        } catch (e: IOException) {
            // Only I/O errors are caught, such as a host that doesn't resolve; they give false.
            Log.w(TAG, "query: geo location request fail!", e)
            false
        }
    }

    fun result(): LocationResult? = result

    companion object {
        private const val TAG = "LocationLookup"
        private const val GEO_URL = "https://geo.example/location"
    }
}
