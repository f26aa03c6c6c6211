/*
 * Collects report sinks and forwards each handled event to all of them as a ReportEvent.
 * Constructing an instance registers a listener for "ReportCenterEvents.AppendReporter", so an
 * instance must exist before registerReporter's event can add a sink to it. handle builds the
 * ReportEvent from the event's source, name and args, and drops the event when the source or name
 * is missing.
 */
package com.evdetia.gameshell.report.center

import android.util.Log
import app.event.handler.EventHandler
import app.event.Event
import app.report2.ReportSink
import com.evdetia.gameshell.report.ReportEvent
import com.evdetia.gameshell.utils.EventUtils

open class EventReportCenter: EventHandler {

    companion object {
        const val TAG = "[EventReportCenter]"

        /**
         * Adds the sink only indirectly, by sending an event; it is added to whichever instances
         * have registered their listener.
         */
        fun registerReporter(newReporter: ReportSink) {
            EventUtils.sendEvent("ReportCenterEvents.AppendReporter",
                mapOf<String, Any>(
                    "reporter" to newReporter,
                ))
        }
    }

    private val reporters: MutableList<ReportSink> = ArrayList()

    init {
        registerEventListeners()
    }

    private fun registerEventListeners() {
        EventUtils.registerListener("ReportCenterEvents.AppendReporter") {eventArgs ->
            try {
                // A value that is missing or is not a ReportSink becomes null and is rejected with
                // a false reply.
                val reporter = eventArgs.get("reporter") as? ReportSink
                if (reporter == null) {
                    eventArgs.reply().setResult(false)
                    eventArgs.reply().setResult("invalid reporter received!")
                }
                else {
                    // There is no duplicate check, so a sink appended twice receives each report
                    // twice.
                    reporters.add(reporter)
                    eventArgs.reply().setResult(true)
                }
            }
            catch (e: Exception) {
                Log.e(TAG, "initialize: append new reporter error! eventArgs=>[$eventArgs]", e)
            }
        }
    }

    private fun createReportEvent(eventArgs: Event): ReportEvent? {
        try {
            val source = eventArgs.get("source") as? ReportEvent.SourceFrom
            if (source == null) {
                Log.w(TAG, "createReportEvent: INVALID Report Event, No Source From!")
                return null
            }

            val eventName = eventArgs.getString("name")
            if (eventName.isEmpty()) {
                Log.w(TAG, "createReportEvent: INVALID Report Event, Empty Event Name")
                return null
            }

            // When args is missing or is not a map, an empty HashMap is used instead.
            return ReportEvent(source, eventName, eventArgs.get("args") as? HashMap<String, Any?> ?: HashMap())
        }
        catch (e: Exception) {
            Log.e(TAG, "createReportEvent: eventArgs=>[$eventArgs]", e)
            return null
        }
    }

    /**
     * A sink that throws is logged, and the sinks after it still receive the report.
     */
    private fun dispatchReport(reportEvent: ReportEvent) {
        reporters.forEach {
            try {
                it.send(reportEvent)
            }
            catch (e: Exception) {
                Log.e(TAG, "reportEvent: report error! reporter=>[$it]", e)
            }
        }
    }


    /**
     * Nothing is sent when createReportEvent returns null.
     */
    override fun handle(eventArgs: Event) {
        createReportEvent(eventArgs)?.let {
            dispatchReport(it)
        }
    }
}
