/*
 * Declares an outcome that can be applied to an activity or to a workflow context.
 */
package app.workflow

import com.evdetia.gameshell.activity.GameShellActivity

interface WorkflowResult {
    fun runWithActivity(activity: GameShellActivity)
    fun runWithContext(context: WorkflowContext)
}
