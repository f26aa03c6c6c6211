package app.report.filter.chain

import com.evdetia.gameshell.report.ReportEvent

/**
 * A single predicate; FilterChain requires every added one to accept.
 */
interface EventFilter {
    /**
     * Determines if the event is accepted by this filter.
     *
     * @param event - the report event
     * @return true if the event is accepted
     */
    fun accepts(event: ReportEvent): Boolean
}
