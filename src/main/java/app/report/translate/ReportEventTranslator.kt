/*
 * Contract for turning one report event into another, new event.
 */
package app.report.translate

import com.evdetia.gameshell.report.ReportEvent

/**
 * 用于封装从一个事件变成另一个事件的逻辑
 */
interface ReportEventTranslator {

    fun translate(reportEvent: ReportEvent): ReportEvent
}
