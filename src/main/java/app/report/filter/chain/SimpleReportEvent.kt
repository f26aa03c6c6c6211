/*
 * Passes only a ReportEvents constant's name to ReportEventNameBase.
 */
package app.report.filter.chain

import com.evdetia.gameshell.config.report.ReportEvents

class SimpleReportEvent(reportEvent: ReportEvents) : ReportEventNameBase(reportEvent.name)
