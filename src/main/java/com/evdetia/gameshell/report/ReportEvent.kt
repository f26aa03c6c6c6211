package com.evdetia.gameshell.report

/**
 * One report: where it came from, its name and its arguments.
 */
class ReportEvent(
    val sourceFrom: SourceFrom,
    val eventName: String,
    val args: HashMap<String, Any?>
) {
    /**
     * Android for reports raised by the app, Javascript for those the page sends.
     */
    enum class SourceFrom {
        Android,
        Javascript,
    }

    /**
     * Prints args whole.
     */
    override fun toString(): String = "ReportEvent(source=$sourceFrom, name=$eventName, args=$args)"
}
