/*
 * Keeps one banner ad view in the activity's banner container for a bridge caller. onInitialize
 * builds the view through the subclass factory and adds it hidden. showBanner and hideBanner
 * change its visibility on the main thread, and reloadBanner passes parameters to the subclass
 * update. The view and the helper are shared state, and only obtainHelper creates the helper.
 * Because the listener must attach through the helper, showBanner and reloadBanner fail until a
 * helper exists.
 */
package com.evdetia.gameshell.bridge.context.advertise.banner

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.bridge.response.BridgeResult
import ad.multibanner.BannerEventListener
import app.shell.core.bridge.context.advertise.banner.BannerHelper
import ad.multibanner.BaseBanner
import advertise.model.AdConfig
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BannerViewAdvertise<T : View, THelper : BannerHelper>(
    protected val type: String,
    protected val adId: String
) : BaseBanner() {
    companion object {
        private const val TAG = "BannerViewAdvertise"
    }

    private var bannerView: T? = null

    /**
     * Created lazily by obtainHelper and cleared by recreateBannerView; while it is null,
     * attachListener returns false.
     */
    private var helper: THelper? = null

    protected abstract fun createBannerView(activity: Activity, config: AdConfig): T?
    protected abstract fun createHelper(): THelper?
    protected abstract fun canShow(view: T, parameters: JSONObject?): Boolean
    protected abstract fun canHide(view: T, parameters: JSONObject?): Boolean
    protected abstract fun updateBanner(view: T, parameters: JSONObject?)

    /**
     * Logs and returns null when there is no activity, no container with the banner_view id, or
     * the factory returns null. Otherwise the view is added invisible, with full width and a fixed
     * height of 300 pixels.
     */
    private fun setupBannerView(config: AdConfig): T? {
        val activity = activity
        if (activity == null) {
            Log.e(TAG, "onInitialize: get activity fail! type=>[${type}], adId=>[${adId}]")
            return null
        }

        val container = activity.findViewById<FrameLayout>(R.id.banner_view)
        if (container == null) {
            Log.e(
                TAG,
                "onInitialize: cannot find banner view container! type=>[${type}], adId=>[${adId}]"
            )
            return null
        }

        val view = createBannerView(activity, config)
        if (view == null) {
            Log.e(TAG, "onInitialize: create banner view fail! type=>[${type}], adId=>[${adId}]")
            return null
        }

        view.visibility = View.INVISIBLE
        container.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, 300)
        return view
    }

    private fun attachListener(listener: BannerEventListener): Boolean =
        helper?.attachListener(listener) ?: false

    protected fun obtainBannerView(): T? = bannerView

    // Drops the current helper and builds a new banner view, which replaces the stored one in its
    // container
    protected fun recreateBannerView(): T? {
        this.helper = null
        bannerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // If setup fails, the stored view becomes null, so later show and hide calls return the
        // invalid-view error.
        this.bannerView = setupBannerView(config)
        return this.bannerView
    }

    protected fun obtainHelper(): THelper? {
        if (this.helper == null) {
            this.helper = createHelper()
        }
        return this.helper
    }

    override fun onInitialize(config: AdConfig): Boolean {
        // Builds no view when the base initialization rejects the config.
        if (!super.onInitialize(config)) {
            return false
        }
        this.bannerView = setupBannerView(config)
        return this.bannerView != null
    }

    override fun hideBanner(parameters: JSONObject?): BridgeResult {
        if (this.bannerView == null) {
            return BridgeResult.error("invalid banner view! type=>[${type}], adId=>[${adId}]")
        }
        // The null check runs on the caller's thread, but the visibility change is posted to the
        // main thread. Success is returned before canHide runs, so a hide it refuses still reports
        // true.
        MainScope().launch {
            bannerView?.let {
                if (canHide(it, parameters)) {
                    it.visibility = View.INVISIBLE
                    helper?.onHide()
                }
            }
        }
        return BridgeResult.success(true)
    }

    override fun showBanner(parameters: JSONObject?, listener: BannerEventListener): BridgeResult {
        // The listener is attached before the view is checked, so a missing helper yields the
        // listener error even when the view is also missing.
        if (!attachListener(listener)) {
            return BridgeResult.error("show banner with listener fail! type=>[${type}], adId=>[${adId}]")
        }
        if (this.bannerView == null) {
            return BridgeResult.error("invalid banner view! type=>[${type}], adId=>[${adId}]")
        }
        MainScope().launch {
            // bannerView is read again inside the coroutine, so a view replaced in the meantime is
            // the one shown.
            bannerView?.let {
                if (canShow(it, parameters)) {
                    it.visibility = View.VISIBLE
                    helper?.onShow()
                }
            }
        }
        return BridgeResult.success(true)
    }

    override fun reloadBanner(parameters: JSONObject?, listener: BannerEventListener) {
        // Failures are sent to the listener as Error events because this method returns nothing. A
        // listener that cannot be attached still receives the event directly.
        bannerView?.let {
            if (!attachListener(listener)) {
                listener.onEvent(
                    BannerAdEvent.Error,
                    hashMapOf(
                        "type" to type,
                        "adid" to adId,
                        "error" to "reload banner with listener fail"
                    )
                )
                return
            }
            updateBanner(it, parameters)
            return
        }
        listener.onEvent(
            BannerAdEvent.Error,
            hashMapOf(
                "type" to type,
                "adid" to adId,
                "error" to "invalid banner view instance!"
            )
        )
    }
}
