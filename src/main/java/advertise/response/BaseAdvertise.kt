/*
 * Runs an advertise handler that stays unusable until `init` succeeds, and only succeeds when the
 * config supplies an Activity and `onInitialize` returns true. `execute` (callback style) and
 * `request` (returning a BridgeResult) both check the `initialized` flag first. They then hand off
 * to the overridable hooks `onAdvertiseAction` and `handleAction`, and turn any exception into an
 * error callback or an error result. The helpers read values from the stored AdConfig, so `init`
 * must run before `config`, `activity` or `context` are read, because the lateinit fields are
 * unset until then.
 */
package advertise.response

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSONObject
import advertise.model.AdConfig
import app.bridge.response.BridgeResult
import app.bridge.response.ContextClient
import app.bridge.response.ErrorMessages
import app.uithread.UiThreadWork
import app.uithread.UiThreadWorkHost

abstract class BaseAdvertise : ResponseHandler {
    private var initialized = false
    private lateinit var bridgeContext: ContextClient
    private lateinit var advertiseConfig: AdConfig

    override fun init(bridgeContext: ContextClient, config: AdConfig): Boolean {
        this.bridgeContext = bridgeContext
        advertiseConfig = config
        // `activity` reads the config assigned just above, so these assignments must stay before
        // this check.
        if (activity != null) {
            onInitialize(config).also { initialized = it }
            return initialized
        }
        // Without an Activity, `onInitialize` is never called and the `initialized` flag is left
        // unchanged.
        return false
    }

    open fun onInitialize(config: AdConfig): Boolean = true

    //确保此方法一定不抛异常
    override fun execute(action: String,
                         params: JSONObject?,
                         listener: AdvertiseCallback?): Boolean {
        try {
            // With no listener there is nobody to report to, so this returns false without any
            // callback.
            if (listener == null) {
                Log.w(TAG, "handlePostAction: listener is NULL")
                return false
            }

            if (!initialized) {
                Log.w(TAG, "handlePostAction: advertise not initialized! " +
                        "action=>[$action]")
                // The result is whatever `notifyError` returns, so this is true when the listener
                // accepted the error.
                return notifyError(listener, "advertise not initialized")
            }

            // The default hook returns false, so a subclass must override `onAdvertiseAction` to
            // handle any action.
            return onAdvertiseAction(AdvertiseAction(this, action, params, listener))
        } catch (ex: Exception) {
            Log.e(
                TAG,
                "handleAdvertiseAction: handle advertise action error! " +
                        "action=>${action}, error=>${ex.message}", ex
            )
            return notifyError(listener, "exception on action=>[$action], message=>[${ex.message}]")
        }
    }

    open fun onAdvertiseAction(advertiseAction: AdvertiseAction): Boolean=false

    final override fun request(action: String, params: JSONObject?): BridgeResult {
        //确保此方法一定不抛异常
        try {
            if (!initialized) {
                // Not being initialized is reported as a failure, while exceptions below are
                // reported as errors.
                return BridgeResult.factory.failure("advertise not initialized")
            }
            return handleAction(action, params)
        } catch (ex: Exception) {
            Log.e(TAG, "handleSendAction: action=>[$action]", ex)
            // An exception without a message gives an error result with an empty text.
            return BridgeResult.factory.error(ex.message ?: "")
        }
    }

    open fun handleAction(action: String, params: JSONObject?): BridgeResult {
        return errorResponse("no action response handler!")
    }

    /**
     * A missing key gives null, but a value of another type makes the cast throw
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    val activity: Activity?
        get() = getConfigValue("CommonBridgeConfig.Activity") as Activity?

    fun getConfigValue(name: String): Any? {
        return config.get(name)
    }

    val config: AdConfig
        get() = advertiseConfig

    fun errorResponse(message: String): BridgeResult {
        return BridgeResult.factory.failure(ErrorMessages.format(message).toString())
    }

    fun successResponse(data: Any?): BridgeResult {
        // A null payload is reported as success data `true`.
        return BridgeResult.factory.success(data ?: true)
    }

    fun runOnUiThread(runnable: Runnable) {
        // If the config has no host, the runnable is dropped without running or logging.
        val host = getConfigValue("CommonBridgeConfig.UiThreadWorkHost") as UiThreadWorkHost?
        if (host != null) {
            host.postUiThreadWork(UiThreadRunnable(runnable))
        }
    }

    val context: ContextClient
        get() = bridgeContext

    val isInitialized: Boolean
        get() = initialized

    /**
     * This returns true even when the listener is null, and false only if the callback itself
     * throws.
     */
    open fun notifyError(listener: AdvertiseCallback?, error: Any?): Boolean {
        //确保此方法一定不抛异常
        try {
            if (listener != null) listener.onError(error)
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "onAdvertiseError: error=>[$error]", ex)
            return false
        }
    }

    open fun notifySuccess(listener: AdvertiseCallback?, data: Any? = null): Boolean {
        //确保此方法一定不抛异常
        try {
            if (listener != null) listener.onSuccess(data)
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "onAdvertiseSuccess: data=>[$data]", ex)
            return false
        }
    }

    /**
     * The runnable is wrapped so that an exception on the UI thread is logged instead of
     * propagated.
     */
    private class UiThreadRunnable constructor(private val runnable: Runnable) :
        UiThreadWork {
        override fun run() {
            try {
                runnable.run()
            } catch (ex: Exception) {
                Log.e(TAG, "runOnUiThread: ", ex)
            }
        }
    }

    companion object {
        const val TAG = "BaseAdvertise"
    }
}
