package app.report.filter

import com.evdetia.gameshell.report.ReportEvent

/**
 * Accepts the reports named eventName and renames them to customName, keeping source and args.
 */
open class ReportEventBase(val eventName: String, val customName: String) : ReportFilter {

    /**
     * Exact, case-sensitive name match.
     */
    override fun accept(event: ReportEvent): Boolean = event.eventName == eventName

    /**
     * Builds a new event with the same source and args.
     */
    override fun transform(event: ReportEvent): ReportEvent? =
        ReportEvent(event.sourceFrom, customName, event.args)
}
