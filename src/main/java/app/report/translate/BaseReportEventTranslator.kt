/*
 * Builds a new report event from an incoming one: subclasses choose the name, while the arguments
 * go through a replaceable argument translator.
 */
package app.report.translate

import app.report.translate.arg.EventArgTranslator
import app.report.translate.arg.PassThroughEventArgTranslator
import app.report2.EventReporter
import com.evdetia.gameshell.report.ReportEvent

abstract class BaseReportEventTranslator : ReportEventTranslator {

    private var eventArgTranslator: EventArgTranslator? = null;
    override fun translate(reportEvent: ReportEvent): ReportEvent {
        return EventReporter.createEvent(getEventName(reportEvent), getEventArgTranslator().translate(reportEvent.a()))
    }

    /**
     * Falls back to the shared pass-through translator until setEventArgTranslator is called, so
     * translate never needs a null check.
     */
    private fun getEventArgTranslator() = eventArgTranslator ?: DefaultEventArgTranslator

    abstract fun getEventName(reportEvent: ReportEvent): String

    fun setEventArgTranslator(translator: EventArgTranslator) {
        this.eventArgTranslator = translator
    }

    companion object {
        private val DefaultEventArgTranslator: EventArgTranslator = PassThroughEventArgTranslator();
    }
}
