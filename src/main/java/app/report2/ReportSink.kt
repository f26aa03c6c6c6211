/*
 * Declares a one-method destination that takes one ReportEvent per call.
 */
package app.report2

import com.evdetia.gameshell.report.ReportEvent

interface ReportSink {
    fun send(event: ReportEvent)
}
