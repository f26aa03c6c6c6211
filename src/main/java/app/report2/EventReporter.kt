/*
 * Builds report events from a name plus a growing argument map, either returned as a ReportEvent
 * or posted to EventBus as a "Common.Report" event. Instance use: construct with a name, add
 * arguments, then call createEvent or report; the companion does all three in one call.
 */
package app.report2

import app.event.Event
import app.event.EventBus
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.report.ReportEvent

class EventReporter(private var eventName: String) {
    /**
     * Repeated keys keep the last value, whether set through addArg or addArgs.
     */
    private val eventArgs = HashMap<String, Any?>()

    fun createEvent(sourceFrom: ReportEvent.SourceFrom = ReportEvent.SourceFrom.Android): ReportEvent =
        ReportEvent(sourceFrom, eventName, eventArgs)

    fun addArg(key: String, value: Any) {
        eventArgs[key] = value
    }

    fun addArgs(args: Map<String, Any?>) {
        eventArgs.putAll(args)
    }

    fun report(sourceFrom: ReportEvent.SourceFrom = ReportEvent.SourceFrom.Android) {
        EventBus.post(Event("Common.Report", mapOf(
            "source" to sourceFrom, "name" to eventName, "args" to eventArgs)))
    }

    companion object ReportEventFactory {
        /**
         * Uses the default Android source; a null map gives an event with no arguments.
         */
        fun createEvent(eventName: String, map: HashMap<String, Any?>? = null): ReportEvent {
            val reporter = EventReporter(eventName)
            map?.let {
                reporter.addArgs(it)
            }
            return reporter.createEvent()
        }

        fun reportEvent(event: ReportEvents, data: Map<String, Any?>? = null) {
            reportByName(event.name, data)
        }

        val eventFactory: ReportEventFactory get() = this

        /**
         * The companion's report, send and addArg all just forward to reportEvent, so this addArg
         * posts an event, unlike the instance addArg.
         */
        fun report(event: ReportEvents, data: Map<String, Any?>? = null) = reportEvent(event, data)

        fun send(event: ReportEvents, data: Map<String, Any?>? = null) = reportEvent(event, data)

        fun addArg(event: ReportEvents, data: Map<String, Any?>? = null) = reportEvent(event, data)

        /**
         * Each call makes a fresh reporter, so arguments never carry over between calls.
         */
        fun reportByName(eventName: String, map: Map<String, Any?>? = null) {
            val reporter = EventReporter(eventName)
            map?.let {
                reporter.addArgs(it)
            }
            reporter.report()
        }
    }
}
