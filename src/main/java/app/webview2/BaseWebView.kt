/*
 * Wraps opening and closing a web view so registered listeners hear about each step, while
 * subclasses do the actual work in doOpen and doClose. Both open and close broadcast a before
 * event, then run the subclass step, then broadcast an after event carrying the result. If the
 * subclass step throws, the exception is logged and the result is false. Each listener's exception
 * is logged separately, so the rest still receive the event. A passive close is also reported
 * outward through the event dispatcher.
 */
package app.webview2

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.ui.webview.CloseMode

abstract class BaseWebView : WebViewController {

    companion object {
        private val TAG: String = BaseWebView::class.java.simpleName
    }

    var webViewIndex: Int = 0
    private val listeners: MutableList<WebViewListener> = mutableListOf()
    private val eventDispatcher = WebViewEventDispatcher()

    abstract fun doOpen(options: JSONObject?): Boolean
    abstract fun doClose(): Boolean

    // Only a passive close is reported through the event dispatcher
    private fun notifyClose(closeWebViewRet: Boolean, mode: CloseMode) {
        if (mode == CloseMode.Passive) {
            eventDispatcher.sendClosed(closeWebViewRet)
        }
    }

    override fun close(mode: CloseMode): Boolean {
        broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) {
                listener.beforeClose(this@BaseWebView)
            }
        })

        // If doClose throws, this stays false and notifyClose is skipped. If only notifyClose
        // throws, the doClose result is kept for afterClose and the return value.
        var ret: Boolean = false
        try {
            ret = doClose()
            notifyClose(ret, mode)
        } catch (e : Exception) {
            Log.e(TAG, "close: ", e)
        }

        broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) { listener.afterClose(this@BaseWebView, ret) }
        })

        return ret
    }

    override fun open(options: JSONObject?): Boolean {
        broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) {
                listener.beforeOpen(this@BaseWebView, options)
            }
        })

        val ret: Boolean = try {
            doOpen(options)
        } catch (e : Exception) {
            Log.e(TAG, String.format("open: options=>[%s]", options), e)
            false
        }

        broadcast(object : ListenerCallback {
            override fun dispatch(listener: WebViewListener) {
                listener.afterOpen(this@BaseWebView, options, ret)
            }
        })

        return ret
    }

    fun addListener(toAdd: WebViewListener) {
        listeners.add(toAdd)
    }

    fun removeListener(toRemove: WebViewListener) {
        listeners.remove(toRemove)
    }

    /**
     * 执行消息广播
     **/
    fun broadcast(callback: ListenerCallback) {
        for (listener in listeners) {
            try {
                callback.dispatch(listener)
            } catch (e : Exception) {
                Log.e(TAG, "broadcastToListeners: ", e)
            }
        }
    }

    /**
     * Lets open and close send different listener calls through the same per-listener error
     * handling in broadcast.
     */
    interface ListenerCallback {
        fun dispatch(listener: WebViewListener)
    }
}
