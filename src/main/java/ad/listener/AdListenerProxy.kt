/*
 * Wraps an ad event listener so that subclasses can act on each event before the listener sees it.
 * Every callback runs its matching protected hook first and then passes the same arguments on to
 * the current listener. If no listener is set, only the hook runs. If a hook throws, the event is
 * not passed on. setListener can replace the listener at any time, and later events go to the new
 * one.
 */
package ad.listener

import ad.events.AdEventListener
import com.xmiles.sceneadsdk.adcore.adloader.base.BaseAdLoader

/**
 * Runs the matching hook for each ad event, then forwards the event to the wrapped listener.
 */
open class BaseAdListenerProxy(private var listener: AdEventListener? = null): AdEventListener {

    override fun onAdDisplayed() {
        beforeAdDisplayed()
        listener?.onAdDisplayed()
    }

    override fun onAdFailed(code: Int, msg: String?) {
        beforeAdFailed(code,msg)
        listener?.onAdFailed(code,msg)
    }

    override fun onAdRenderFailed(code: Int, msg: String?) {
        beforeAdRenderFailed(code,msg)
        listener?.onAdRenderFailed(code,msg)
    }

    override fun onAdLoaded(loader: BaseAdLoader?) {
        beforeAdLoaded(loader)
        listener?.onAdLoaded(loader)
    }

    override fun onAdClosed() {
        beforeAdClosed()
        listener?.onAdClosed()
    }

    override fun onAdClicked() {
        beforeAdClicked()
        listener?.onAdClicked()
    }

    override fun onAdRewarded() {
        beforeAdRewarded()
        listener?.onAdRewarded()
    }

    override fun onAdSkipped() {
        beforeAdSkipped()
        listener?.onAdSkipped()
    }

    override fun onAdComplete() {
        beforeAdComplete()
        listener?.onAdComplete()
    }

    override fun onAdVideoStart() {
        beforeAdVideoStart()
        listener?.onAdVideoStart()
    }

    /**
     * Takes a non-null listener, so this can swap the target but cannot clear it back to null.
     */
    fun setListener(listener: AdEventListener) {
        this.listener = listener
    }

    /**
     * The hooks do nothing by default. Override one to run code just before that event is passed
     * on; for example, beforeAdFailed gets the same code and msg that the listener will receive.
     */
    protected open fun beforeAdComplete() {}
    protected open fun beforeAdDisplayed() {}
    protected open fun beforeAdVideoStart() {}
    protected open fun beforeAdRewarded() {}
    protected open fun beforeAdSkipped() {}
    protected open fun beforeAdClicked() {}
    protected open fun beforeAdLoaded(loader: BaseAdLoader?) {}
    protected open fun beforeAdClosed() {}

    protected open fun beforeAdFailed(code: Int, msg: String?) {}
    protected open fun beforeAdRenderFailed(code: Int, msg: String?) {}
}
