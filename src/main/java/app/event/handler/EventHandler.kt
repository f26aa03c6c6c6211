/*
 * Declares a single callback that receives an Event for handling.
 */
package app.event.handler

import app.event.Event

interface EventHandler {
    fun handle(event: Event)
}
