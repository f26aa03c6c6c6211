/*
 * Puts the configured "url" value, or a built-in default when it is missing or not a string, into
 * the context and continues; an empty string stops the chain.
 */
package app.workflow

import com.evdetia.gameshell.workflow.WebViewWorkflow

class UrlWorkflow : WebViewWorkflow() {
    override fun prepareUrl(context: WorkflowContext, next: (WorkflowContext) -> Unit) {
        val defaultUrl = "http://192.168.50.105:7456"
        val url = getConfigValue(key = "url", default = defaultUrl)
        val urlString = url as? String ?: defaultUrl
        if (urlString.isNotEmpty()) {
            context["url"] = urlString
            next(context)
        }

    }
}
