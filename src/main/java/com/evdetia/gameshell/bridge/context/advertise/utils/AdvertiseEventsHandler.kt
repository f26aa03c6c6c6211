/*
 * Maps named events onto an advertise type and an event type, then passes them to registered
 * listeners. A listener given to the constructor is added in init, and more can be added with
 * addListener. dispatchEvent picks the pair from the event name and hands it, with the event's
 * args, to notifyListeners. That returns true when at least one listener reports handling the
 * event, and subclasses may override it.
 */
package com.evdetia.gameshell.bridge.context.advertise.utils

import android.util.Log
import app.event.Event
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType

open class AdvertiseEventsHandler(listener: AdvertiseEventListener? = null) {

    interface AdvertiseEventListener {
        /**
         * Returning true counts this listener as having handled the event, which makes
         * notifyListeners return true.
         */
        fun onAdvertiseEvent(
            advertiseType: AdvertiseType,
            advertiseEventType: AdvertiseEventType,
            args: HashMap<String, Any?>): Boolean
    }

    enum class AdvertiseEventType {
        Display,
        Click ,
    }

    companion object {
        private const val TAG = "AdvertiseEventsHandler"
    }


    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * receive each event twice.
     */
    private val listeners: MutableList<AdvertiseEventListener> = ArrayList()


    init {
        listener?.let { addListener(it) }
    }

    fun addListener(listener: AdvertiseEventListener) {
        listeners.add(listener)
    }

    /**
     * Passes the event to every listener; true if at least one listener handled it.
     */
    protected open fun notifyListeners(
        advertiseType: AdvertiseType,
        advertiseEventType: AdvertiseEventType,
        args: HashMap<String, Any?>): Boolean {
        // Counts the listeners that returned true; for example, three listeners returning true,
        // false, true give 2, so the result is true.
        var eventNum = 0
        listeners.forEach {
            try {
                if (it.onAdvertiseEvent(advertiseType, advertiseEventType, args)) {
                    eventNum++
                }
            }
            catch (e: Exception) {
                Log.e(TAG, "onAdvertiseEvent: advertiseType=>[$advertiseType], eventType=>[$advertiseEventType]", e)
            }
        }
        return eventNum > 0
    }


    fun dispatchEvent(args: Event): Boolean {
        // A name that matches no branch returns false and calls no listener; the same args map is
        // passed to every listener.
        return when (args.name) {
            // Splash Advertise Event
            "SplashAdvertiseEvents.Display" -> notifyListeners(AdvertiseType.SplashAd, AdvertiseEventType.Display, args.args)
            "SplashAdvertiseEvents.Click" -> notifyListeners(AdvertiseType.SplashAd, AdvertiseEventType.Click, args.args)
            // Interstitial Advertise Event
            "InterstitialAdvertiseEvents.Display" -> notifyListeners(AdvertiseType.InterstitialAd, AdvertiseEventType.Display, args.args)
            // Banner Advertise Event
            "BannerAdvertiseEvents.Display" -> notifyListeners(AdvertiseType.BannerAd, AdvertiseEventType.Display, args.args)
            "BannerAdvertiseEvents.Click" -> notifyListeners(AdvertiseType.BannerAd, AdvertiseEventType.Click, args.args)
            // MRec Advertise Event
            "MRecAdvertiseEvents.Display" -> notifyListeners(AdvertiseType.MRecAd, AdvertiseEventType.Display, args.args)
            // Video Advertise Event
            "VideoAdEvents.Display" -> notifyListeners(AdvertiseType.VideoAd, AdvertiseEventType.Display, args.args)
            "VideoAdEvents.CLick" -> notifyListeners(AdvertiseType.VideoAd, AdvertiseEventType.Click, args.args)

            else -> false
        }
    }
}
