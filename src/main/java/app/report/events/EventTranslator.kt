package app.report.events

import app.report.filter.ReportFilter
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * Turns a table of events and report names into translator configs.
 * @param name the table's name, for logs
 */
class EventTranslator(val name: String) {

    /**
     * A new converter is made on each call; the name is used only by toString.
     */
    fun translate(names: HashMap<ReportEvents, String>): List<ReportFilter> =
        EventConfigConverter().convert(names)

    override fun toString(): String = "EventTranslator($name)"
}
