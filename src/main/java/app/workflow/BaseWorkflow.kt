/*
 * Holds the workflow's activity and a map of config values, and gives typed config lookup, access
 * to strings and the UI thread, and event posting through the EventBus singleton. setActivity must
 * run before any method that reads the activity.
 */
package app.workflow

import android.content.Context
import app.event.Event
import app.event.EventBus
import com.evdetia.gameshell.activity.GameShellActivity
import com.evdetia.gameshell.workflow.AbstractWorkflow
import com.evdetia.gameshell.workflow.WorkflowType

abstract class BaseWorkflow : AbstractWorkflow() {
    var workflowType = WorkflowType.Unknown

    private val configs = HashMap<String, Any>()
    override fun setActivity(activity: GameShellActivity) {
        this.activity = activity
    }

    /**
     * Until setActivity assigns this, getActivity, getContext, getString and runOnUiThread throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: GameShellActivity
    fun getActivity(): GameShellActivity {
        return this.activity
    }

    /**
     * A value that is stored but of another type falls back to the default: with configs["x"] = 5,
     * getConfig<String>("x", "a") returns "a".
     */
    inline fun <reified Type> getConfig(key: String, defaultValue: Type? = null): Type? {
        val config = findConfig(key, defaultValue)
        return if (config is Type) config else defaultValue
    }

    fun findConfig(key: String, defaultValue: Any?): Any? {
        return configs[key] ?: defaultValue
    }

    fun getConfigValue(key: String, default: Any?) = findConfig(key, default)

    fun getContext(): Context {
        return activity
    }

    fun getString(resId: Int): String {
        return getActivity().resources.getString(resId)
    }

    fun runOnUiThread(runnable: Runnable) {
        activity.runOnUiThread(runnable)
    }

    /**
     * Merges into the existing map, and incoming keys overwrite stored ones.
     */
    fun putConfigs(configs: HashMap<String, Any>) {
        this.configs.putAll(configs)
    }

    fun triggerEvent(eventName: String, args: Map<String, Any> = HashMap<String, Any>()) {
        EventBus.instance.post(Event(eventName, args))
    }
}
