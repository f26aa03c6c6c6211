/*
 * Extends the WebView workflow so that the startup URL comes from a builtin package. prepareUrl
 * asks BuiltinPackageManager to extract that package, and ExtractCallback reports success or
 * failure to EventReporter. The package index URL from AppStorage then goes into the context under
 * "url".
 */
package app.workflow

import android.util.Log
import app.builtin.AppStorage
import app.builtin.BuiltinPackageManager
import app.builtin.ExtractListener
import app.report2.EventReporter
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs
import com.evdetia.gameshell.workflow.WebViewWorkflow

open class ZipPackWorkflow: WebViewWorkflow() {
    private fun clearPackageDir() {
        AppStorage.instance.getPackageDir()?.deleteRecursively()
    }

    private fun getPackageUrl(): String {
        return AppStorage.instance.getPackageIndexUrl()
    }

    private fun getStartupUrl(): String {
        // Extraction has to come before the URL is read. Its Boolean result is only logged, so the
        // URL is returned even when extraction failed.
        extractPackageResources()
        val ret = getPackageUrl()
        Log.i(TAG, "getStartupUrl: get url ret=>[$ret]")
        return ret
    }

    private fun extractPackageResources(): Boolean {
        Log.d(TAG, "tryExtractPackageResources: start try extract builtin package resources!")
        val packageManager = BuiltinPackageManager(getContext())
        val result = packageManager.tryExtractPackage(ExtractCallback())
        return if (result) {
            Log.i(TAG, "extractPackageResources: extract package success.")
            true
        } else {
            Log.i(TAG, "extractPackageResources: extract package failed!")
            false
        }
    }

    public override fun prepareUrl(context: JSONObject, next: (JSONObject) -> Unit) {
        val url = getStartupUrl()
        // An empty URL skips the "url" entry and the call to next. super.prepareUrl runs in both
        // cases.
        if (url.isNotEmpty()) {
            context["url"] = url
            next(context)
        }
        super.prepareUrl(context, next)
    }

    class ExtractCallback: ExtractListener {
        override fun onExtractSuccess(version: String) {
            EventReporter.reportEvent(
                ReportEvents.BuiltinPackageExtractSuccess,
                hashMapOf("version" to version),
            )
        }

        override fun onExtractFailed(failedReason: ExtractBuiltinPackageFailedArgs) {
            EventReporter.reportEvent(
                ReportEvents.BuiltinPackageExtractFailed,
                hashMapOf(
                    "reason" to failedReason.reason,
                    "extra" to (failedReason.extra ?: ""),
                )
            )
        }
    }

    companion object {
        const val TAG = "ZipPackWebViewWorkflow"
    }
}
