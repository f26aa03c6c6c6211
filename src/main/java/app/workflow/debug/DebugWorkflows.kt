/*
 * Creates workflows for debugging: a Resource workflow, or a Url workflow whose params carry a
 * "url" entry, with three presets fixed to hard-coded local network addresses.
 */
package app.workflow.debug

import com.evdetia.gameshell.workflow.WorkflowType

import app.workflow.Workflow

object DebugWorkflows {
    fun createResourceWorkflow() = Workflow(WorkflowType.Resource)

    fun createUrlWorkflow(url: String): Workflow {
        val wf = Workflow(WorkflowType.Url)
        wf.params.put("url", url)
        return wf
    }

    fun createDevWorkflow() = DebugWorkflows.createUrlWorkflow("http://192.168.50.105:7456")
    fun createTestWorkflow() = DebugWorkflows.createUrlWorkflow("http://192.168.50.153:7456")
    fun createLocalWorkflow() = DebugWorkflows.createUrlWorkflow("http://192.168.0.131:7456")
}
