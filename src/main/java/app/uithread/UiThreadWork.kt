package app.uithread

/**
 * A piece of work to run on the UI thread of a [UiThreadWorkHost].
 */
fun interface UiThreadWork {
    /**
     * Runs on the UI thread and holds it until it returns.
     */
    fun run()
}
