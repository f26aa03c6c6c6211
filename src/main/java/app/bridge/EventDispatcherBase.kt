package app.bridge

import com.evdetia.gameshell.utils.EventUtils

/**
 * Sends events to the page under one target name.
 */
open class EventDispatcherBase(private val target: String) {
    /**
     * Every event goes to the page under the target given at construction.
     */
    fun sendEvent(eventName: String, args: Map<String, Any?>) = EventUtils.sendEvent(target, eventName, args)
}
