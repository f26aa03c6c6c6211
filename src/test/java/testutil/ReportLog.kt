package testutil

import app.report2.ReportSink
import com.evdetia.gameshell.report.ReportEvent
import com.evdetia.gameshell.report.center.EventReportCenter

/** A reporter on the app's report centre that keeps what it is handed. */
class ReportLog : ReportSink {
    /**
     * Kept in the order they were sent, duplicates included.
     */
    val events = mutableListOf<ReportEvent>()

    override fun send(event: ReportEvent) {
        events += event
    }

    fun names() = events.map { it.eventName }

    companion object {
        fun register() = ReportLog().also { EventReportCenter.registerReporter(it) }
    }
}
