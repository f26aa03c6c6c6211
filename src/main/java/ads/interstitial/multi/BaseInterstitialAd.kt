/*
 * Generic interstitial ad wrapper: a subclass supplies how to create, load, check and play an ad
 * of type T, plus an event dispatcher U, and this class puts those steps in order. onInitialize
 * must succeed first, because it creates the ad instance from the current activity. Loading and
 * showing each hold this object's monitor, attach a listener through the helper, then call
 * helper.commit(). Failures are reported as Error events carrying the type and placement id.
 * Showing an ad that is not ready starts a reload and reports an error instead of playing.
 */
package ads.interstitial.multi

import android.app.Activity
import android.util.Log
import advertise.model.AdConfig
import app.report2.EventReporter
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

abstract class BaseInterstitialAd<T, U : AdEventDispatcher>(
    protected val type: String,
    protected val adId: String
) : InterstitialAdvertise() {
    companion object {
        private const val TAG = "BaseInterstitialAd"
    }

    /**
     * Null until onInitialize succeeds; load and show both end in an Error event while it is null.
     */
    private var interstitialAd:T?=null

    private var _helper: U? = null

    // Created on first access; retried while createHelper() returns null
    protected val helper: U?
        get() {
            if (_helper == null) {
                _helper = createHelper()
            }
            return _helper
        }

    /**
     * May return null; every use of helper is null-safe, so a null helper skips dispatch and
     * commit, and attachListener then returns false.
     */
    protected abstract fun createHelper(): U?

    protected abstract fun loadAd(ad: T, parameters: JSONObject?): Boolean

    protected abstract fun playAd(
        ad: T,
        activity: Activity,
        parameters: JSONObject?,
        callback: ShowCallback
    )

    protected abstract fun isReady(ad: T): Boolean

    protected abstract fun createInterstitialAd(
        activity: Activity,
        config: AdConfig
    ): T?
override fun onInitialize(config: AdConfig): Boolean {
    // Short-circuits, so the ad is created only if the base initialization succeeds.
    return super.onInitialize(config)
            && createAd(config)
}

override fun loadInterstitial(parameters: JSONObject?, listener: InterstitialAdListener) {
    // Locks on this instance so a load and a show cannot interleave their listener registration
    // and ad calls.
    synchronized(this@BaseInterstitialAd) {
        reloadAd(parameters, listener)
    }
}

override fun showInterstitial(parameters: JSONObject?, listener: InterstitialAdListener) {
    synchronized(this@BaseInterstitialAd) {
        showAd(parameters, listener)
    }
}
private fun createAd(config: AdConfig): Boolean {
    // Initialization fails when no activity is available, because the factory needs one.
    val activity = activity ?: return false
    // A null from the subclass factory also fails initialization and leaves interstitialAd null.
    interstitialAd = createInterstitialAd(activity, config) ?: return false
    return true
}
private fun attachListener(listener: InterstitialAdListener):Boolean{
 // False when the helper is missing or its registerListener returns false.
 return helper?.registerListener(listener)?: false
}

/**
 * Every event map starts with type and placementId; a pair using either key replaces it, since
 * later entries win in hashMapOf.
 */
private fun buildParams(vararg pairs: Pair<String, Any?>): HashMap<String, Any?> {
    return hashMapOf(
        "type" to type,
        "placementId" to adId,
        *pairs
    )
}
private fun requireActivity(listener: InterstitialAdListener): Activity? {
    val activity = activity
    if (activity == null) {
        helper?.dispatch(
            listener, InterstitialAdEvent.Error,
            buildParams("error" to "[$adId@$type] : activity is NULL")
        )
    }
    return activity
}
private fun requireInterstitialAd(listener: InterstitialAdListener): T? {
    val ad = this.interstitialAd
    // Unlike requireActivity, this reports to EventReporter and calls the listener directly rather
    // than going through the helper.
    if (ad == null) {
        EventReporter.addArg(
            ReportEvents.InterstitialAdError,
            buildParams(
                "error" to "[$adId@$type] : instance cannot be NULL"
            )
        )
        listener.onEvent(
            InterstitialAdEvent.Error,
            buildParams("message" to "[$adId@$type] : interstitial ad instance cannot be NULL")
        )
    }
    return ad
}
private fun reloadAd(parameters: JSONObject?, listener: InterstitialAdListener) {
    // If attaching fails, the error goes straight to the listener instead of through the helper.
    if (!attachListener(listener)) {
        listener.onEvent(
            InterstitialAdEvent.Error,
            buildParams("message" to "[$adId@$type] : reload with listener fail")
        )
        return
    }
    Log.d(TAG, "reloadInterstitialAd: reload interstitial ad")
    val ad = interstitialAd
    if (ad == null) {
        helper?.reportError(
            InterstitialAdEvent.Error,
            buildParams("message" to "[$adId@$type] : invalid interstitial ad instance!")

        )
        return
    }
    if (!loadAd(ad, parameters)) {
        helper?.reportError(
            InterstitialAdEvent.Error, buildParams("message" to "[$adId@$type] : load interstitial ad fail!")

        )
        return
    }
    // Reached only after loadAd returns true; both failure branches return before it.
    helper?.commit()
}
private fun showAd(parameters: JSONObject?, listener: InterstitialAdListener) {
        val activity = requireActivity(listener) ?: return
        val ad = requireInterstitialAd(listener) ?: return
        // Wraps the caller's listener so that each event is forwarded first, and a Closed or Error
        // event then calls reset().
        if (!attachListener(object : InterstitialAdListener {
                override fun onEvent(
                    event: InterstitialAdEvent,
                    args: HashMap<String, Any?>?
                ) {
                    listener.onEvent(event, args)
                    when (event) {
                        InterstitialAdEvent.Closed,
                        InterstitialAdEvent.Error -> reset()
                        else -> Unit
                    }
                }
            })) {
            helper?.dispatch(listener,
                InterstitialAdEvent.Error,
                buildParams("error" to "[$adId@$type] : listen with error")
            )
            return
        }
        // Called once the wrapper is attached and before the readiness check, whichever branch
        // follows.
        helper?.commit()
       if (isReady(ad)) {
            // Loaded goes straight to the caller's listener, bypassing the wrapper, so it does not
            // trigger reset().
            listener.onEvent(
                InterstitialAdEvent.Loaded,
                buildParams("mode" to "[$adId@$type] : preload")
            )
            playAd(ad, activity, parameters, object : ShowCallback {
                override fun onResult(success: Boolean) {
                    // Only a failed result is handled; success does nothing here.
                    if (!success) {
                        helper?.reportError(
                            InterstitialAdEvent.Error,
                            buildParams("message" to "[$adId@$type] : show interstitial ad error!")
                        )
                    }
                }
            })
        } else {
            Log.d(TAG, "showInterstitialAd: auto reload interstitial ad")
            // Starts a new load with no parameters and ignores its result; this show request still
            // ends in an Error.
            loadAd(ad, null)
            helper?.reportError(
                InterstitialAdEvent.Error, buildParams(
                    "message" to "[$adId@$type] : interstitial ad is NOT ready!"
                )
            )
        }
    }
    /**
     * Result that a playAd implementation hands back; false leads to an Error report in showAd.
     */
    fun interface ShowCallback {
        fun onResult(success: Boolean)
    }
}
