/*
 * Routes interstitial load and show requests to child interstitial ads, each stored under a type
 * string. The subclass builds children through createHandler and createInterstitialAd, and
 * appendTypedAd stores them in typedInterstitialAds. A child added after this object is
 * initialized is initialized at once, while children added earlier are initialized together in
 * onInitialize. loadInterstitial and showInterstitial both go through invokeByType, which picks
 * the child by the parameters' type and hands its "options" object to a ReloadCallback or a
 * ShowCallback. Failures are logged; an unknown type or a parsing exception reaches the listener
 * as an Error event.
 */
package ads.interstitial.multi

import android.util.Log
import advertise.response.HandlerFactory
import advertise.response.ResponseHandler
import advertise.config.JsonParams
import advertise.model.AdConfig
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent

abstract class MultiInterstitialAd : InterstitialAdvertise(), HandlerFactory {
    companion object {
        private const val TAG = "MultiInterstitialAd"
    }

    /**
     * Keyed by type name; appending a second ad under the same name replaces the first one.
     */
    private val typedInterstitialAds = mutableMapOf<String, InterstitialAdvertise>()

    /**
     * Each child's exception is caught and logged so the rest still initialize; the boolean result
     * of init is not checked here, so a child that returns false stays in the map.
     */
    private fun initializeAds(config: AdConfig) {
        for ((type, interstitialAdvertise) in typedInterstitialAds) {
            try {
                interstitialAdvertise.init(context, config)
            } catch (e: Exception) {
                Log.e(TAG, "onInitialize: initialize interstitial ad error! type=>[${type}]", e)
            }
        }
    }

    // Dispatches to the interstitial ad registered under the "type" of the parameters
    private fun invokeByType(parameters: JSONObject?, listener: InterstitialAdListener, interstitialCallback: InterstitialCallback) {
        try {
            val params = JsonParams(parameters)
            val type = params.getType()
            val interstitialAdvertise = typedInterstitialAds[type]
            if (interstitialAdvertise != null) {
                val options = params.getJsonObject("options")
                interstitialCallback.invoke(interstitialAdvertise, options)
            } else {
                Log.e(TAG, "target interstitial NOT Exist! type=>[${type}]")
                // For example, parameters with type "x" when only "y" is registered produce an
                // Error event whose message names "x", and no callback is invoked.
                listener.onEvent(InterstitialAdEvent.Error, hashMapOf("message" to "target interstitial NOT Exist! type=>[${type}]"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "invokeBannerByType: params=>[${parameters}]", e)
            listener.onEvent(InterstitialAdEvent.Error, hashMapOf("message" to "invoke interstitial error. err=>${e.message}"))
        }
    }

    /**
     * Returns the new child as the handler only when the subclass builds one and appendTypedAd
     * accepts it; otherwise it returns null, including when an exception is thrown.
     */
    override fun createHandler(type: String, configs: JSONObject): ResponseHandler? {
        try {
            val interstitialAdvertise = createInterstitialAd(type, configs)
            if (interstitialAdvertise != null && appendTypedAd(type, interstitialAdvertise)) {
                return interstitialAdvertise
            }
        } catch (e: Exception) {
            Log.e(TAG, "createNewAdvertise: type=>[${type}], config=>[${configs}]", e)
        }
        return null
    }

    /**
     * Resets every child; an exception from one child is logged and the loop moves on to the next.
     */
    override fun reset() {
        for ((key, value) in typedInterstitialAds) {
            try {
                value.reset()
            } catch (e: Exception) {
                Log.e(TAG, "loadAdvertise: type=>[${key}]", e)
            }
        }
    }

    /**
     * Children are initialized only after the parent's own initialization succeeds, so they
     * receive the same config.
     */
    override fun onInitialize(config: AdConfig): Boolean {
        if (super.onInitialize(config)) {
            initializeAds(config)
            return true
        }
        return false
    }

    abstract fun createInterstitialAd(type: String, configs: JSONObject): InterstitialAdvertise?

    override fun loadInterstitial(parameters: JSONObject?, listener: InterstitialAdListener) {
        invokeByType(parameters, listener, ReloadCallback(listener))
    }

    override fun showInterstitial(parameters: JSONObject?, listener: InterstitialAdListener) {
        invokeByType(parameters, listener, ShowCallback(listener))
    }

    /**
     * When already initialized, the new ad must init successfully before it is stored. Before that
     * point it is stored unconditionally and onInitialize initializes it later. Returns false on a
     * failed init or any exception.
     */
    fun appendTypedAd(typeName: String, interstitialAd: InterstitialAdvertise): Boolean {
        try {
            if (isInitialized) {
                val initialize = interstitialAd.init(context, config)
                if (!initialize) {
                    Log.w(TAG, "appendTypedInterstitialAd: initialize new interstitial type [${typeName}] advertise fail")
                    return false
                }
            }
            typedInterstitialAds[typeName] = interstitialAd
            return true
        } catch (e: Exception) {
            Log.e(TAG, "appendTypedInterstitialAd: typeName=>[${typeName}]", e)
        }
        return false
    }


    /**
     * Exceptions thrown by the child's showInterstitial are logged only; the listener gets no
     * event for them.
     */
    class ShowCallback(private val listener: InterstitialAdListener) : InterstitialCallback {

        override fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?) {
            try {
                interstitialAd.showInterstitial(options, listener)
            } catch (e: Exception) {
                Log.e(TAG, "showInterstitialAd: exception=>[${e.message}]", e)
            }
        }
    }

    class ReloadCallback(private val listener: InterstitialAdListener) : InterstitialCallback {
        override fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?) {
            try {
                interstitialAd.loadInterstitial(options, listener)
            } catch (e: Exception) {
                Log.e(TAG, "reloadInterstitialAd: message=>[${e.message}]", e)
            }
        }
    }

    /**
     * Passed to invokeByType so that load and show share the same type lookup and error reporting.
     */
    interface InterstitialCallback {
        fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?)
    }
}
