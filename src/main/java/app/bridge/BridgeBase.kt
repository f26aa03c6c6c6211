package app.bridge

import android.util.Log
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.javascript.JavascriptEvaluator
import app.uithread.UiThreadWorkHost
import com.evdetia.gameshell.utils.EventUtils

/**
 * A bridge that runs its scripts in the page through the configured `CommonBridgeConfig.JsContext`
 * on the UI thread of `CommonBridgeConfig.UiThreadWorkHost`, and passes the app's page events
 * ([EventUtils.DispatchToPage]) on to the page.
 */
abstract class BridgeBase : ConfigurableBridge(), EventHandler {

    /**
     * @return false when the bridge has no page to run the script in
     */
    fun executeScript(script: String): Boolean {
        // Both are read on each call. A value of the wrong type counts as absent, and the script
        // is then not run.
        val evaluator = configs.getValue("CommonBridgeConfig.JsContext") as? JavascriptEvaluator
        val host = configs.getValue("CommonBridgeConfig.UiThreadWorkHost") as? UiThreadWorkHost
        if (evaluator == null || host == null) {
            Log.e(TAG, "executeScript: no javascript context! script=>[$script]")
            return false
        }
        // The script runs later on the UI thread; true means only that it was queued.
        host.postUiThreadWork { evaluator.evaluateJavascript(script) }
        return true
    }

    override fun onInitialize(): Boolean {
        // Registration is what brings DispatchToPage events to handleEvent.
        EventBus.register(this)
        return true
    }

    override fun handleEvent(event: Event) {
        // Other bus events are ignored.
        if (event.name == EventUtils.DispatchToPage) {
            dispatchEvent(event.getString("target"), event.getString("name"), event.getArg("args"))
        }
    }

    companion object {
        private const val TAG = "BridgeBase"
    }
}
