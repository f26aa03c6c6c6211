/*
 * Declares one method for handing a UiThreadWork item to a host.
 */
package app.uithread

interface UiThreadWorkHost {
    fun postUiThreadWork(uiThreadWork: UiThreadWork)
}
