package app.report.events

import app.report.filter.ReportFilter

/**
 * Joins several lists of translator configs into one, in the given order.
 */
class TranslatorBuilder {
    /**
     * Order matters: ReportTranslator uses the first config that accepts a report.
     */
    fun build(configs: List<List<ReportFilter>>): List<ReportFilter> = configs.flatten()
}
