package app.workflow

import com.evdetia.gameshell.workflow.WorkflowType

/**
 * The settings of the workflow the main screen runs: its type and its configs.
 */
class Workflow(val type: WorkflowType) {
    /**
     * getConfigs returns this same map, so callers share and can change it.
     */
    val params = HashMap<String, Any>()

    fun getConfigs() = params
}
