/*
 * Passes a ReportEvents constant's name and a custom name to ReportEventBase.
 */
package app.report.filter

import com.evdetia.gameshell.config.report.ReportEvents

open class CustomReportEvent(reportEvent: ReportEvents, customEventName: String) : ReportEventBase(reportEvent.name, customEventName)
