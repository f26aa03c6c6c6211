/*
 * Provides a RequestFilter named "action" that wraps the given integer list in an ActionWhiteList.
 */
package app.report

import app.report.filter.chain.RequestFilter
import app.report.filter2.ActionWhiteList

class ActionFilters {
    class ActionWhiteListFilter(actionWhiteList: List<Int>) : RequestFilter("action", -1, ActionWhiteList(actionWhiteList))
}
