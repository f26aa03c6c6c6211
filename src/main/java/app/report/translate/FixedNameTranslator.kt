/*
 * Renames each translated event to one fixed name; arguments follow the base class.
 */
package app.report.translate

import com.evdetia.gameshell.report.ReportEvent

class FixedNameTranslator(private val newEventName: String) : BaseReportEventTranslator() {
    override fun getEventName(reportEvent: ReportEvent): String {
        return newEventName
    }
}
