/*
 * Holds a page report's name and args and sends it through an EventReporter marked as coming from
 * JavaScript.
 */
package app.report.bridge

import app.report2.EventReporter
import com.evdetia.gameshell.report.ReportEvent

/**
 * A report from the page: `{"name":…, "args":{…}}`.
 */
class ReportParams {
    var name: String = ""
    var args: HashMap<String, Any?>? = null

    fun report() {
        // An empty name throws IllegalArgumentException before anything is reported.
        require(name.isNotEmpty()) { "report without name" }
        val reporter = EventReporter(name)
        args?.let { reporter.addArgs(it) }
        reporter.report(ReportEvent.SourceFrom.Javascript)
    }

    override fun toString() = "ReportParams(name=$name, args=$args)"
}
