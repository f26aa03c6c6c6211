/*
 * Initializes the app's SDK center for the current activity and reports whether it succeeded. Any
 * exception during setup is logged and counted as a failure.
 */
package app.activity.attachment

import android.util.Log
import app.game.GameShellApp
import app.report2.EventReporter
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.sdk.InitializeScene

class ActivityInitSdkAttachment : Attachment() {

    override fun attach(): Boolean {
        // The success flag is reported either way, including when an exception forced it to false.
        var success = initSdkCenter()
        EventReporter.report(
            ReportEvents.ActivityInitSdkCenter,
            mapOf("success" to success)
        )
        return success
    }

    private fun initSdkCenter(): Boolean {
        try {
            val sdkCenter = GameShellApp.instance.getSdkCenter()
            val configuration = sdkCenter.getParams()
            // If getParams returns null, both settings are skipped but initialize still runs. The
            // activity fills both the activity slot and the UI worker slot.
            configuration?.setParam("Common.Activity", getActivity())
            configuration?.setParam("Common.UiWorker", getActivity())
            return sdkCenter.initialize(InitializeScene.ActivityRun)
        } catch (exception: Exception) {
            Log.e(TAG, "initSdkCenter: exception=>${exception.message}", exception)
            return false
        }
    }

    companion object {
        private val TAG = ActivityInitSdkAttachment::class.java.simpleName
    }
}
