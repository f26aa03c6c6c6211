/*
 * Runs the workflow chosen by the app settings against the host activity, once when attached and
 * again on every back press. A run registers the activity on the event bus, then passes the
 * workflow the activity and an empty JSON context. A missing workflow or a thrown exception is
 * reported and logged rather than passed to the caller.
 */
package app.activity.attachment

import android.app.Activity
import android.util.Log
import app.event.EventBus
import app.game.GameShellApp
import app.report2.EventReporter
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.activity.GameShellActivity
import com.evdetia.gameshell.config.report.ReportEvents

class WorkflowAttachment : Attachment() {

    private fun executeWorkflow(activity: Activity) {
        val shellSettings = GameShellApp.instance.getSettings()
        Log.i(tag, "executeWorkflow: begin, workflowType=>[${shellSettings.type}]")
        try {
            val workflow = GameShellApp.instance.createWorkflow(shellSettings)
            if (workflow != null) {
                Log.i(tag, "executeWorkflow: prepare to execute")
                // A host that is not a GameShellActivity makes this cast throw, and the catch
                // below reports it. Registration happens before runWithActivity and runWithContext
                // execute.
                EventBus.register(activity as GameShellActivity)
                workflow.runWithActivity(activity)
                workflow.runWithContext(JSONObject())
            } else {
                EventReporter.eventFactory.reportEvent(
                        ReportEvents.ActivityNoWorkflow, hashMapOf(
                        "type" to shellSettings.type
                )
                )
                Log.e(tag, "executeWorkflow: invalid work flow instance! type=[${shellSettings.type}]")
            }
        } catch (exception: Exception) {
            // The message falls back to localizedMessage, and both can be null.
            EventReporter.eventFactory.reportEvent(
                    ReportEvents.ActivityWorkflowException, hashMapOf(
                    "message" to (exception.message ?: (exception.localizedMessage))
            )
            )
            Log.e(tag, "executeWorkflow: execute work flow error! type=[${shellSettings.type}]", exception)
        }
    }

    /**
     * The workflow runs as soon as the main screen attaches this.
     */
    override fun attach(): Boolean {
        // With no activity nothing runs, yet attach still returns true.
        getActivity()?.let { executeWorkflow(it) }
        return true
    }

    /**
     * Each back press runs the whole workflow again, including another EventBus registration.
     */
    override fun consumeBackPress(): Boolean {
        getActivity()?.let {
            executeWorkflow(it)
        }
        return true
    }

    companion object {
        private val tag = WorkflowAttachment::class.java.simpleName
    }

}
