/*
 * Runs a list of actions in order, passing a JSON context along the chain. Each action receives
 * the context and a continuation, and calling the continuation starts the next action with
 * whatever context it is given. Actions are added with addAction or addStep, and execute starts
 * the chain at index 0. An action that never calls next ends the chain there. Subclasses must
 * supply setActivity.
 */
package com.evdetia.gameshell.workflow

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.activity.GameShellActivity

open abstract class  AbstractWorkflow: app.workflow.WorkflowResult {

    interface WorkflowAction {
        fun run(context: JSONObject, next: (context: JSONObject) -> Unit)
    }

    /** 工作流的一步：完成后调用next继续 */
    fun interface Step : WorkflowAction {
        fun execute(context: JSONObject, next: (JSONObject) -> Unit)

        override fun run(context: JSONObject, next: (context: JSONObject) -> Unit) = execute(context, next)
    }

    private val actions: MutableList<WorkflowAction> = ArrayList()

     private fun hasAction(index: Int): Boolean {
        // True while the index is inside the list. Once past the last action, runAction returns
        // and the chain ends.
        return actions.size > index
    }

     private fun runAction(index: Int, context: JSONObject) {
        if (hasAction(index)) {
            // each action hands its result on to the next one in the list
            actions[index].run(context) { newContext -> runAction(index + 1, newContext) }
        }
    }

    override fun runWithContext(context: JSONObject) = execute(context)

    override fun runWithActivity(activity: GameShellActivity) = setActivity(activity)

    abstract fun setActivity(activity: GameShellActivity)

    /**
     * The try only covers code that runs before the first action returns. If an action calls next
     * later from another callback, errors from that point on are not caught here.
     */
    open fun execute(context: JSONObject) {
        try {
            runAction(0, context)
        } catch (e: Exception) {
            Log.e("WebViewWorkflow", "executeWorkflow: web workflow error!", e)
        }
    }

     fun addAction(action: WorkflowAction) {
        actions.add(action)
    }

    fun addStep(step: Step) = addAction(step)
}
