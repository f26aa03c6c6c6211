/*
 * Declares a single check deciding whether a value passes filtering.
 */
package app.report.filter2

/**
 * 用于做事件过滤
 */
interface EventFilter {
    fun accept(value: Any): Boolean
}
