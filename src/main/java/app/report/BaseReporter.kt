package app.report

import app.report.filter.ReportTranslator
import app.report2.ReportSink
import com.evdetia.gameshell.report.ReportEvent

/**
 * A report sink that runs each report through its translators before [reportEvent] sends it on;
 * with no translator, reports go out unchanged.
 */
abstract class BaseReporter : ReportSink {

    private val translators: MutableList<ReportTranslator> = mutableListOf()

    fun addTranslator(translator: ReportTranslator) {
        translators.add(translator)
    }

    abstract fun reportEvent(event: ReportEvent)

    override fun send(event: ReportEvent) {
        if (translators.isEmpty()) {
            reportEvent(event)
            return
        }
        // Each translator gets the original report, so one report can go out several times, or not
        // at all when every translator drops it.
        translators.forEach { translator -> translator.translate(event)?.let { reportEvent(it) } }
    }
}
