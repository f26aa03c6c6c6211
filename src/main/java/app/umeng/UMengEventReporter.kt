/*
 * Forwards report events to UMeng analytics and registers itself on the event bus when
 * constructed. Construction seeds a single ReportTranslator with the registry's translators and
 * adds it to the base reporter. A later "UMengEventReporterEvents.AddTranslatorConfig" bus event
 * appends more configs to that same translator. reportEvent sends an event without args through a
 * plain onEvent call and otherwise flattens the args into simple values before calling
 * onEventObject.
 */
package app.umeng

import android.content.Context
import android.util.Log
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.report.BaseReporter
import app.report.TranslatorRegistry
import app.report.filter.ReportTranslator
import com.evdetia.gameshell.report.ReportEvent
import com.umeng.analytics.MobclickAgent

class UMengEventReporter(private val appContext: Context) : BaseReporter(), EventHandler {

    /**
     * The init block and addTranslatorConfig share this one instance, so configs appended later
     * reach the translator already given to the base reporter.
     */
    private val translator = ReportTranslator(true)

    init {
        translator.addConfigs(TranslatorRegistry.translators)
        this.addTranslator(translator)
        EventBus.register(this)
    }

    private fun addTranslatorConfig(args: Event) {
        // A missing argument, or one that is not a List, becomes null, so the event is only logged
        // and ignored.
        val configs = args.getArg("TranslatorConfig") as? List<*>
        if (configs == null) {
            Log.e(TAG, "onAppendTranslatorConfig: invalid translator configs! args=>[$args]")
            return
        }
        this.translator.addConfigs(configs)
    }

    private fun translateEventArgs(args: HashMap<String, Any?>): Map<String, Any> {
        val eventArgs = mutableMapOf<String, Any>()
        args.forEach { entry ->
            val key = entry.key
            var value: Any
            try {
                val orgValue = entry.value
                // Booleans become 1 or 0, Int, Long and String pass through unchanged, and
                // anything else is stringified; for example true becomes 1 and 2.5 becomes "2.5".
                if (orgValue is Boolean) {
                    value = if (orgValue) 1 else 0
                } else if (orgValue is Int || orgValue is Long || orgValue is String) {
                    value = orgValue
                } else {
                    value = orgValue.toString()
                }
            } catch (e: Exception) {
                Log.e(TAG, "translateEventArgs: ", e)
                value = entry.value ?: ""
            }
            eventArgs[key] = value
        }
        return eventArgs
    }

    override fun reportEvent(event: ReportEvent) {
        try {
            val eventArgs = event.args
            // A null map and an empty map both take the no-argument onEvent path.
            if (eventArgs.isNullOrEmpty()) {
                Log.d(TAG, "doReportEvent: [${event.eventName}]")
                MobclickAgent.onEvent(this.appContext, event.eventName)
            } else {
                val args = translateEventArgs(eventArgs)
                Log.d(TAG, "doReportEvent: [${event.eventName} : $args]")
                MobclickAgent.onEventObject(this.appContext, event.eventName, args)
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so a report that fails never propagates to the
            // caller.
            Log.e(TAG, "reportEvent: report event => [$event]", e)
        }
    }

    override fun handleEvent(args: Event) {
        when (args.name) {
            "UMengEventReporterEvents.AddTranslatorConfig" -> addTranslatorConfig(args)
            else -> {
            }
        }
    }

    companion object {
        private const val TAG = "UMengEventReporter"
    }

}
