/*
 * Final class passing a ReportEvents constant's name and a custom name to ReportEventBase.
 */
package app.report.filter

import com.evdetia.gameshell.config.report.ReportEvents

class NamedReportEvent(event: ReportEvents, customName: String) : ReportEventBase(event.name, customName)
