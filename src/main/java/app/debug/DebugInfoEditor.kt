package app.debug

import android.app.Activity
import android.app.AlertDialog
import app.scene.sdk.AnalyticsReporter
import app.webview.actionbar.NetworkAndJsonUtil
import com.alibaba.fastjson.JSON

/**
 * The scene SDK's debug page: shows the reporter's params in a dialog.
 */
class DebugInfoEditor(private val activity: Activity) {
    fun showInfoEditor() {
        // The params are serialised with fastjson, then pretty-printed; OK only closes the dialog.
        AlertDialog.Builder(activity)
            .setTitle("SceneAdParams")
            .setMessage(NetworkAndJsonUtil.formatJson(JSON.toJSONString(AnalyticsReporter.getParams())))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
