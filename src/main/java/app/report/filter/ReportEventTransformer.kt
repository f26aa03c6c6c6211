package app.report.filter

import com.evdetia.gameshell.report.ReportEvent

/**
 * A <code>ReportEventTransformer</code> is an object with the ability
 * to transform a com.evdetia.gameshell.report.ReportEvent.
 */
interface ReportEventTransformer {
    /**
     * Given a <code>com.evdetia.gameshell.report.ReportEvent</code>,
     * returns the transformed event or null.
     *
     * @param event - current com.evdetia.gameshell.report.ReportEvent being processed
     * @return the transformed com.evdetia.gameshell.report.ReportEvent, or null
     */
    fun transform(event: ReportEvent): ReportEvent?
}
