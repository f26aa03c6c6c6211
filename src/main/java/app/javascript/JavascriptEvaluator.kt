/*
 * Declares one method that takes a string of JavaScript to evaluate.
 */
package app.javascript

interface JavascriptEvaluator {
    fun evaluateJavascript(javascriptContext: String)
}
