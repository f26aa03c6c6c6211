/*
 * Base filter: events pass through unchanged, and acceptance comes from its own filter chain's
 * verdict, inverted once negate has been called.
 */
package app.report.filter

import app.report.filter.chain.EventFilter
import app.report.filter.chain.FilterChain
import com.evdetia.gameshell.report.ReportEvent

abstract class ReportFilterSupport : ReportFilter {

    private var negated: Boolean = false
    private val chain = FilterChain()

    override fun transform(event: ReportEvent): ReportEvent {
        // does nothing by default
        return event
    }

    override fun accept(event: ReportEvent): Boolean {
        val accepted = chain.evaluate(event)
        return if (negated) !accepted else accepted
    }

    fun addFilter(newFilter: EventFilter) {
        chain.addFilter(newFilter)
    }

    fun negate() {
        // One-way switch: no member resets negated to false.
        this.negated = true
    }
}
