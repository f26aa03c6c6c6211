package app.report.filter

import android.util.Log
import com.evdetia.gameshell.report.ReportEvent

/**
 * Translates a report with the first of its configs (ReportFilters) that accepts it.
 * @param strict when true, a report that no config accepts is dropped; otherwise it passes as is.
 */
class ReportTranslator(private val strict: Boolean) {

    private val configs: MutableList<ReportFilter> = mutableListOf()

    /**
     * Entries that are not ReportFilters are logged and skipped.
     */
    fun addConfigs(newConfigs: List<*>) {
        newConfigs.forEach {
            // Checked entry by entry, so one wrong item does not drop the whole list.
            if (it is ReportFilter) configs.add(it)
            else Log.w(TAG, "addConfigs: invalid translator config=>[$it]")
        }
    }

    fun translate(event: ReportEvent): ReportEvent? {
        // The first match wins, so earlier configs take precedence; a matching config whose
        // transform returns null drops the report even when not strict.
        val config = configs.firstOrNull { it.accept(event) }
            ?: return if (strict) null else event
        return config.transform(event)
    }

    companion object {
        private const val TAG = "ReportTranslator"
    }
}
