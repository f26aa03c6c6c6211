/*
 * Abstract base for an SDK that shows a splash advertise inside a FrameLayout of an activity, with
 * subclasses building the ad through createSplashAd. initialize stores the config, gets the
 * activity from ActivityFactory and shows a splash at once unless DeviceMonitor says to skip it.
 * On a foreground event with a count above 1, if that activity is on top, the ShowHelper is
 * started and its timeout builds and shows a new splash. A background event stops the helper.
 * showSplash and hideSplash only change the container's visibility, on the main scope, and the
 * shouldShow and shouldHide hooks can veto that.
 */
package com.evdetia.gameshell.sdk.define.splash

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.event.Event
import app.sdk.BaseSdk
import app.sdk.InitResult
import app.sdk.center.params.ActivityFactory
import app.sdk.center.params.SdkParams
import app.sdk.helper.show.ShowHelper
import app.util2.DeviceMonitor
import app.util2.activity.ActivityUtils
import com.evdetia.gameshell.R
import com.evdetia.gameshell.exception.InvalidConfigException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class SplashAdvertiseSdk<TSplashAd>(sdkName: String) : BaseSdk(sdkName) {

    companion object {
        private val TAG = SplashAdvertiseSdk::class.java.simpleName
    }

    /**
     * Kept from initialize and passed to createSplashAd each time a new ad is built.
     */
    protected var config: SdkParams? = null

    private var container: FrameLayout? = null
    private var splashAd: TSplashAd? = null

    private var activity: Activity? = null

    // Creates and shows a new splash advertise when the helper fires
    private val splashShowHelper = object : ShowHelper(15) {
        // Passes true, so a fresh ad replaces the stored one instead of reshowing the old one.
        override fun onTimeout() {
            showSplash(true)
        }
    }

    private fun showOnForeground(foregroundCount: Int) {
        try {
            if (!isTopActivity()) {
                return
            }

            // A count of 1 or less does nothing; only later foreground events start the helper.
            if (foregroundCount > 1) {
                splashShowHelper.start()
            }
        } catch (e: Exception) {
            Log.e(TAG, "showSplashAdvertiseOnForeground: foregroundCount=>[$foregroundCount]", e)
        }
    }

    /**
     * Returns true once the callback is scheduled, not after it has run, so the visibility change
     * happens later.
     */
    private fun applySplashView(callback: (FrameLayout, TSplashAd) -> Unit):Boolean {
        val container = this.container
        if (container == null) {
            Log.e(TAG, "applySplashViewAndContainer: container view is NULL!")
            return false
        }

        val splashView = this.splashAd
        if (splashView == null) {
            Log.e(TAG, "applySplashViewAndContainer: splash advertise view is NULL!")
            return false
        }

        // Views are only touched on the main thread
        MainScope().launch {
            callback(container, splashView)
        }

        return true
    }

    /**
     * The container and ad fields are replaced only when all three steps succeed; on failure the
     * earlier pair is kept.
     */
    private fun createSplashAdvertise():Boolean {
        val activity = this.activity
        if (activity == null) {
            Log.e(TAG, "createSplashAdvertise: invalid activity instance!")
            return false
        }

        val container = activity.findViewById<FrameLayout>(R.id.splash_container)
        if (container == null) {
            Log.e(TAG, "createSplashAdvertise: cannot find splash container view!")
            return false
        }

        val splashView = createSplashAd(activity, container, config)
        if (splashView == null) {
            Log.e(TAG, "createSplashAdvertise: create splash advertise view fail!")
            return false
        }

        this.container = container
        this.splashAd = splashView
        return true
    }

    /**
     * Returns false when there is no activity or when the check throws.
     */
    private fun isTopActivity():Boolean {
        try {
            val top = this.activity
            if (top != null) {
                return ActivityUtils.isTopActivity(top)
            }
        } catch (e: Exception) {
            Log.e(TAG, "isTopActivity: ", e)
        }
        return false
    }

    /**
     * Returning null makes showSplash(true) fail and hide any earlier splash.
     */
    protected abstract fun createSplashAd(activity: Activity, container:FrameLayout, config: SdkParams?): TSplashAd?

    open fun shouldShow(splashView: TSplashAd): Boolean {
        return true
    }

    open fun shouldHide(splashView: TSplashAd): Boolean {
        return true
    }

    fun isActivityFocused():Boolean {
        return activity?.hasWindowFocus() ?: false
    }

    /**
     * With createNew false the stored ad is reused; if none was ever created, this returns false.
     */
    fun showSplash(createNew: Boolean): Boolean {
        if (createNew && !createSplashAdvertise()) {
            Log.e(TAG, "showSplash: create splash advertise fail!")
            hideSplash()
            return false
        }

        return applySplashView { container, splashView ->
            if (shouldShow(splashView)) {
                container.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing but log when no container or ad has been stored yet.
     */
    fun hideSplash() {
        applySplashView { container, splashView ->
            if (shouldHide(splashView)) {
                container.visibility = View.GONE
            }
        }
    }

    fun stopShowHelper() {
        return splashShowHelper.stop()
    }

    override fun handleEvent(args: Event) {
        when (args.name) {
            "ApplicationEvents.Background" -> {
                splashShowHelper.stop()
            }
            "ApplicationEvents.Foreground" -> {
                showOnForeground(args.getInt("count"))
            }
            else -> super.handleEvent(args)
        }
    }

    @Throws(InvalidConfigException::class)
    override fun initialize(config: SdkParams?): InitResult {
        this.config = config

        val activity = ActivityFactory(config).create()
        this.activity = activity

        // The result of showSplash is ignored, so initialize returns success whether or not a
        // splash appears.
        if(!DeviceMonitor.shouldSkipSplash()) {
            showSplash(true)
        }

        return InitResult.success()
    }
}
