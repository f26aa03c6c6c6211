/*
 * Combines added EventFilters with logical AND, checking them in insertion order and stopping at
 * the first rejection.
 */
package app.report.filter.chain

import com.evdetia.gameshell.report.ReportEvent

class FilterChain : FilterBase() {

    private val filters = ArrayList<EventFilter>()

    override fun matches(event: ReportEvent): Boolean {

        // allow if no filters are set up.
        var rval = true

        if (filters.isNotEmpty()) {
            for (nextFilter in filters) {
                if (!nextFilter.accepts(event)) {
                    // Later filters are skipped once one rejects.
                    rval = false
                    break
                }
            }
        }

        return rval
    }

    fun addFilter(newFilter: EventFilter) {
        filters.add(newFilter)
    }
}
