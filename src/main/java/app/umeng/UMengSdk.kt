/*
 * Sets up the UMeng analytics SDK from UMengParams and then reacts to app events routed through
 * handleEvent. initialize stores the context, sets logging, and calls UMConfigure.init with the
 * channel from getUmengChannel. It then chooses automatic or manual page collection. Only if UMeng
 * reports itself initialized does it register a UMengEventReporter, call the onSdkConfigured hook
 * and report UMengSdkInitialized. Activity resume and pause events reach MobclickAgent only in
 * manual mode, and Login.Finish sends __login, preceded by __register for new users.
 */
package app.umeng

import android.app.Activity
import android.content.Context
import android.util.Log
import app.bridge.response.LoginResponse
import app.event.Event
import app.report2.EventReporter
import app.sdk.BaseSdk
import app.sdk.SdkResult
import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.report.center.EventReportCenter
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig

open class UMengSdk : BaseSdk("UMeng") {

    companion object {
        private const val TAG = "UMengSdk"
        /**
         * Describes the device ID and MAC for logging, returning an empty string for a null
         * context and "Unknown" when the lookup throws.
         */
        fun getTestDeviceInfo(context: Context?): String {
            try {
                return if (null != context) {
                    "[ID=" + DeviceConfig.getDeviceIdForGeneral(context) + "], MAC=[" + DeviceConfig.getMac(context) + "]"
                } else {
                    ""
                }
            } catch (e: Exception) {
                Log.e(TAG, "getTestDeviceInfo: ", e)
            }
            return "Unknown"
        }
    }

    /**
     * Set in initialize; until then onEvent does nothing because of the safe call.
     */
    private var context: Context? = null
    /**
     * Defaults to true, so lifecycle events are ignored until initialize reads the configured
     * mode.
     */
    private var isAutoMode: Boolean = true

    @Throws(InvalidConfigException::class)
    private fun initReportCenter(sdkConfigs: UMengParams) {
        // Passes true as the default to isReportEnabled; a false result means no reporter is
        // registered.
        if (!sdkConfigs.isReportEnabled(true)) {
            Log.w(TAG, "initReportCenter: umeng report is disabled!")
            return
        }
        if (sdkConfigs.isReportEnabled(true)) {
            // The reporter receives the application context rather than the configured context
            // itself.
            val appContext = sdkConfigs.getContext().applicationContext
            EventReportCenter.registerReporter(UMengEventReporter(appContext))
        }
    }

    // Activity lifecycle is forwarded manually only when auto mode is off
    private fun onActivityPaused(args: Event) {
        if (this.isAutoMode) return
        // Requires the event to carry an Activity under "activity"; otherwise this cast throws.
        val activity = args.getArg("activity") as Activity
        MobclickAgent.onPause(activity)
    }

    private fun onActivityResumed(args: Event) {
        if (this.isAutoMode) return
        val activity = args.getArg("activity") as Activity
        MobclickAgent.onResume(activity)
    }

    private fun onEvent(eventName: String, eventArgs: HashMap<String, String>) {
        try {
            this.context?.apply {
                MobclickAgent.onEvent(this, eventName, eventArgs)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onEvent: name=>[$eventName], args=>[$eventArgs]", e)
        }
    }

    private fun onLoginFinish(args: Event) {
        val response = LoginResponse(args)
        val loginArgs = hashMapOf<String, String>(
            "usid" to response.usid,
            "ssid" to response.ssid
        )
        // A new user's login yields two events, __register then __login, both with the same usid
        // and ssid args.
        if (response.isNewUser) {
            this.onEvent("__register", loginArgs)
        }
        this.onEvent("__login", loginArgs)
    }

    private fun reportInitialized() {
        EventReporter.reportEvent(ReportEvents.UMengSdkInitialized)
    }

    /**
     * Each handled name returns early; any other name falls through to the base class handler.
     */
    override fun handleEvent(args: Event) {
        when (args.name) {
            "Activity.Resumed" -> {
                onActivityResumed(args)
                return
            }
            "Activity.Paused" -> {
                onActivityPaused(args)
                return
            }
            "Login.Finish" -> {
                onLoginFinish(args)
                return
            }
            else -> super.handleEvent(args)
        }
    }

    override fun initialize(configs: SdkParams?): SdkResult? {
        try {
            val sdkConfigs = UMengParams(configs)
            this.context = sdkConfigs.getContext()
            Log.d(
                TAG, "onInitAtScene: start to init umeng sdk " +
                        "deviceInfo=>[${getTestDeviceInfo(sdkConfigs.getContext())}]"
            )
            UMConfigure.setLogEnabled(sdkConfigs.isLogEnabled)
            // The channel argument comes from getUmengChannel, which subclasses may override; by
            // default it is the configured channel.
            UMConfigure.init(
                sdkConfigs.getContext(), sdkConfigs.appKey,
                this.getUmengChannel(sdkConfigs), UMConfigure.DEVICE_TYPE_PHONE, null
            )
            // Stored so that the lifecycle handlers know whether to forward resume and pause
            // manually.
            this.isAutoMode = sdkConfigs.isAutoMode
            if (this.isAutoMode) {
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            }
            // On failure the reporter registration, the hook and the initialized report are all
            // skipped.
            if (!UMConfigure.isInit) {
                Log.w(TAG, "onInitialize: UMeng Sdk Initialize FAILED!")
                return SdkResult.fail("UMConfigure init error!")
            }
            this.initReportCenter(sdkConfigs)
            this.onSdkConfigured(sdkConfigs)
            this.reportInitialized()
            return SdkResult.success()
        } catch (e: Exception) {
            Log.e(TAG, "initializeUMengSdk: UMeng Sdk initialize error!", e)
            return SdkResult.fail(e, e.message ?: "init exception")
        }
    }

    @Throws(InvalidConfigException::class)
    open fun getUmengChannel(sdkConfigs: UMengParams): String {
        return sdkConfigs.channel
    }

    /**
     * An empty hook, called after the reporter is set up and before the initialized event is
     * reported.
     */
    open fun onSdkConfigured(sdkConfigs: UMengParams) {

    }
}
