/*
 * Turns a map of report events to strings into report filters, one NamedReportEvent per entry.
 */
package app.report.events

import app.report.filter.NamedReportEvent
import app.report.filter.ReportFilter
import com.evdetia.gameshell.config.report.ReportEvents

class EventConfigConverter {

    fun convert(configs: java.util.HashMap<ReportEvents, String>): List<ReportFilter> {
        val converted: MutableList<ReportFilter> = mutableListOf()
        // The list follows the HashMap's iteration order, not the order in which entries were
        // inserted.
        configs.forEach { entry ->
            converted.add(NamedReportEvent(entry.key, entry.value))
        }
        return converted
    }

}
