package app.report.filter

import com.evdetia.gameshell.report.ReportEvent

/**
 * A {@link ReportEventTransformer} that can also decide whether a
 * {@link com.evdetia.gameshell.report.ReportEvent} is accepted.
 */
interface ReportFilter : ReportEventTransformer {
    /**
     * Decides whether a ReportEvent is accepted by this filter.
     *
     * @param event - the event being evaluated
     * @return true if the event is accepted by this filter
     */
    fun accept(event: ReportEvent): Boolean
}
