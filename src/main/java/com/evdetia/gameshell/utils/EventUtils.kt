package com.evdetia.gameshell.utils

import android.util.Log
import app.event.AdCallResult
import app.event.Event
import app.event.EventBus
import app.event.EventHandler

/**
 * Shorthands over [EventBus]: each send returns the answers that the handlers gave.
 */
object EventUtils {
    private const val TAG = "EventUtils"

    /**
     * The bus event that carries an event for the page; the bridge passes it on as
     * `window['_abr_'].onEvent(target, name, args)`.
     */
    const val DispatchToPage = "AndroidNativeBridgeEvents.DispatchEvent"

    fun createEvent(name: String, args: Map<String, Any?> = emptyMap()) = Event(name, args)

    fun sendEvent(name: String, args: Map<String, Any?> = emptyMap()): AdCallResult =
        EventBus.send(createEvent(name, args))

    /**
     * Sends an event to the page under the given target, e.g. "AndroidVideo".
     */
    fun sendEvent(target: String, eventName: String, args: Map<String, Any?>): AdCallResult =
        sendEvent(DispatchToPage, mapOf("target" to target, "name" to eventName, "args" to args))

    /**
     * emit and triggerEvent are other names for sendEvent(name, args), and emitEvent for the page
     * form.
     */
    fun emit(name: String, args: Map<String, Any?> = emptyMap()) = sendEvent(name, args)

    fun emitEvent(target: String, eventName: String, args: Map<String, Any?>) =
        sendEvent(target, eventName, args)

    fun triggerEvent(name: String, args: Map<String, Any?> = emptyMap()) = sendEvent(name, args)

    /**
     * Goes through EventBus.post rather than send; logEvent uses this path.
     */
    fun postEvent(name: String, args: Map<String, Any?> = emptyMap()) =
        EventBus.post(createEvent(name, args))

    fun logEvent(name: String, args: Map<String, Any?> = emptyMap()) {
        // Logs args in full before posting, so everything in them reaches the log.
        Log.i(TAG, "logEvent: [$name] args=>[$args]")
        postEvent(name, args)
    }

    /**
     * Calls the listener for each event of that name, for as long as the app runs.
     */
    fun registerListener(name: String, listener: (Event) -> Unit): EventHandler {
        // Matches the name exactly; the listener sees no other event.
        val handler = object : EventHandler {
            override fun handleEvent(event: Event) {
                if (event.name == name) listener(event)
            }
        }
        // Nothing here unregisters it; the returned handler is what EventBus.unregister would
        // need.
        EventBus.register(handler)
        return handler
    }

    /**
     * Another name for registerListener.
     */
    fun addListener(name: String, listener: (Event) -> Unit) = registerListener(name, listener)
}
