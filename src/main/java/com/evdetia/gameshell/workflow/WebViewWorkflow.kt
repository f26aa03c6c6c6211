/*
 * Sets up a WebView as a chain of steps registered in a fixed order at construction, each getting
 * the shared JSON context and a next callback. Calling next hands the context to the following
 * step, and returning without calling it stops the chain. The four setup steps emit an event and
 * go on only when its result is true. The base prepareUrl never calls next, so a subclass must
 * override it and store "url" in the context for buildUrl, checkUrlShowable and loadUrl to read.
 */
package com.evdetia.gameshell.workflow

import android.util.Log
import app.game.shell.ext.orDefault
import app.report2.EventReporter
import app.workflow.BaseWorkflow
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils

abstract class WebViewWorkflow : BaseWorkflow() {
    companion object {
        const val TAG = "WebViewWorkflow"
    }

    /**
     * Registration happens during construction, but each registered lambda calls the open methods
     * only when the chain runs, so subclass overrides are the ones used.
     */
    init {
        registerSteps()
    }

    /**
     * Reports the start event and always continues, so the chain only halts in later steps.
     */
    private object WorkflowStartStep : AbstractWorkflow.Step {
        override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
            Log.i(TAG, "executeWorkflow: start")
            EventReporter.report(ReportEvents.WorkflowStart)
            next(context)
        }
    }

    /**
     * Continues only if the emitted event's result is true; otherwise it logs and the rest of the
     * chain, including the finish report, is skipped.
     */
    open fun initWebSettings(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.i(TAG, "executeWorkflow: init web settings")
        if (reportWorkflowEvent("WorkflowEvents.InitWebSettings", ReportEvents.WorkflowInitWebViewSetting)) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init web view settings fail")
        }
    }

    /**
     * 初始化WebViewClient
     */
    open fun initWebViewClient(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.i(TAG, "executeWorkflow: init web view client")
        if (reportWorkflowEvent("WorkflowEvents.InitWebViewClient", ReportEvents.WorkflowInitWebViewClient)) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init web view client fail")
        }
    }


    /**
     * 初始化WebChromeClient
     */
    open fun initWebChromeClient(context: JSONObject, next: (JSONObject) -> Unit) {
        Log.i(TAG, "executeWorkflow: init web chrome client")
        if (reportWorkflowEvent("WorkflowEvents.InitWebChromeClient", ReportEvents.WorkflowInitWebChromeClient)) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init web chrome client fail")
        }
    }

    /**
     * 初始化脚本接口
     */
    open fun initScriptInterface(
        context: JSONObject,
        next: (JSONObject) -> Unit
    ) {
        Log.i(TAG, "executeWorkflow: init script interface client")
        if (reportWorkflowEvent("WorkflowEvents.InitScriptInterface", ReportEvents.WorkflowInitScriptInterface)) {
            next(context)
        } else {
            Log.i(TAG, "executeWorkflow: init script interface fail")
        }
    }

    /**
     * 准备要使用的URL
     * 可以根据上下文，决定使用哪一个URL作为webview要加载的本地资源或远程资源
     * @see [AbstractWorkflow.Step]
     */
    open fun prepareUrl(context: JSONObject, next: (JSONObject) -> Unit) {
        // Logs an error and never calls next, so the chain ends here unless a subclass overrides
        // this and calls next with "url" set.
        Log.e(TAG, "onPrepareUrl: unimplemented prepare url action!")
    }

    /**
     * 构建URL
     *
     * 完成context['url']的构建
     *
     * 提示：
     * 重写时，可以调用super.buildUrl来完成通用的url构建，且参考url构建方式
     *
     * @see [CloudNativeUrlBuilder]
     */
    open fun buildUrl(context: JSONObject, next: (JSONObject) -> Unit) {
        // fastjson's getString gives null for a missing key, so both a missing and an empty "url"
        // stop the chain here.
        val urlToShow = context.getString("url")
        if (urlToShow.isNullOrEmpty()) {
            Log.e(TAG, "onBuildUrl: invalid url to show!")
            return
        }
        val nativeUrlBuilder = CloudNativeUrlBuilder(urlToShow)
        // next is called only from the builder's callback, after "url" has been replaced with the
        // builder's output, so later steps see the built URL.
        nativeUrlBuilder.build(getContext()) {
            context["url"] = nativeUrlBuilder.url()
            next(context)
        }
    }

    /**
     * 在允许加载当前URL前，作最终的确认
     *
     * 提示：
     * 重写时，可以先调用super.checkUrlShowable，之后再补充额外的逻辑
     */
    open fun checkUrlShowable(context: JSONObject, next: (JSONObject) -> Unit) {
        // Checked again because buildUrl replaced "url" with the builder's result, which may be
        // empty.
        val url = context.getString("url")
        if (url.isNullOrEmpty()) {
            Log.e(TAG, "onCanUrlBeShown: can NOT show webview with empty url!")
        } else {
            next(context)
        }
    }

    /**
     * 启动并加载URL
     */
    open fun loadUrl(context: JSONObject, next: (JSONObject) -> Unit) {
        val urlToShow = context.getString("url")
        if (urlToShow.isNullOrEmpty()) {
            // An empty URL emits the failure event and stops the chain, so the monitor and finish
            // steps never run.
            triggerEvent("WorkflowEvents.LoadUrlFail")
        } else {
            triggerEvent("WorkflowEvents.StartAndLoadUrl", mutableMapOf("url" to urlToShow))
            next(context)
        }
    }

    open fun initJavascriptMonitor(context: JSONObject, next: (JSONObject) -> Unit) {
        // The emitted result is reported but ignored, so unlike the other setup steps this one
        // always continues.
        reportWorkflowEvent("WorkflowEvents.InitWebViewJavascriptMonitor", ReportEvents.WorkflowInitWebViewJavascriptMonitor)
        next(context)
    }

    object WorkflowFinishStep : AbstractWorkflow.Step {
        override fun execute(context: JSONObject, next: (JSONObject) -> Unit) {
            EventReporter.report(ReportEvents.WorkflowFinish)
            next(context)
        }
    }

    /**
     * 发出事件，上报其结果并返回
     */
    private fun reportWorkflowEvent(event: String, reportEvent: ReportEvents): Boolean {
        // The emitted result is reported under "ret" and also returned, so one value both feeds
        // the report and decides whether the calling step continues.
        val ret = EventUtils.emit(event).getResult(true).orDefault()
        EventReporter.report(reportEvent, mutableMapOf("ret" to ret))
        return ret
    }

    override fun execute(context: JSONObject) {
        // Only the start of the chain is posted to the UI thread; a step that calls next later
        // from a callback runs the rest on that callback's thread.
        runOnUiThread {
            super.execute(context)
        }
    }

    private fun registerSteps() {
        addStep(WorkflowStartStep)
        addStep { context, next -> initWebSettings(context, next) }
        // The chrome client is set up before the view client, so a false result from its event
        // stops the chain before the view client step.
        addStep { context, next -> initWebChromeClient(context, next) }
        addStep { context, next -> initWebViewClient(context, next) }
        addStep { context, next -> initScriptInterface(context, next) }
        addStep { context, next -> prepareUrl(context, next) }
        addStep { context, next -> buildUrl(context, next) }
        addStep { context, next -> checkUrlShowable(context, next) }
        addStep { context, next -> loadUrl(context, next) }
        addStep { context, next -> initJavascriptMonitor(context, next) }
        addStep(WorkflowFinishStep)
    }
}
