/*
 * Single callback that receives a dispatched Event; handlers answer through event.report.
 */
package app.event

interface EventHandler {
    fun handleEvent(event:Event)
}
