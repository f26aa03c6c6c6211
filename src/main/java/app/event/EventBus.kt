package app.event

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's one event bus. [send] delivers an event to every registered handler at once and
 * returns what they answered through [Event.report]; [post] delivers it later on the main thread.
 */
object EventBus {
    private const val TAG = "EventBus"

    /**
     * Copy-on-write, so a handler may register or unregister during [send]; the loop keeps the
     * list as it was when it started.
     */
    private val handlers = CopyOnWriteArrayList<EventHandler>()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    val instance: EventBus get() = this

    /**
     * A handler registered twice still receives each event once.
     */
    fun register(handler: EventHandler) {
        handlers.addIfAbsent(handler)
    }

    fun addHandler(handler: EventHandler) = register(handler)

    fun unregister(handler: EventHandler) {
        handlers.remove(handler)
    }

    /**
     * Handlers run in registration order; one that throws is logged and the rest still run.
     */
    fun send(event: Event): AdCallResult {
        for (handler in handlers) {
            try {
                handler.handleEvent(event)
            } catch (e: Exception) {
                Log.e(TAG, "send: handler error! event=>[$event], handler=>[$handler]", e)
            }
        }
        // Handlers answer by writing into the event, so the report is read only after all of them
        // have run.
        return event.report
    }

    fun dispatch(event: Event) = send(event)

    fun post(event: Event) {
        mainHandler.post { send(event) }
    }
}
