package app.workflow

import android.content.Context
import app.game.BuildConfig
import java.net.URLEncoder

/**
 * Builds the URL the game page loads: the page's address plus the values saved with [saveValue]
 * as query parameters. Subclasses work out those values in [resolveValues] and then call the base.
 */
open class BaseUrlBuilder(private val baseUrl: String) {
    /**
     * Keeps first-save order; saving a key again keeps its place and takes the new value.
     */
    private val values = LinkedHashMap<String, String>()
    private val fallbackValues = mapOf(
        "platform" to "android",
        "publisher" to BuildConfig.CHANNEL,
        "game" to BuildConfig.PROJECT_NAME,
    )

    /** Works out the values, then calls [callback]; it may do so later, on the main thread. */
    fun build(context: Context, callback: () -> Unit) = resolveValues(callback)

    open fun resolveValues(callback: () -> Unit) = callback()

    fun saveValue(key: String, value: String) {
        values[key] = value
    }

    /** A saved value, else the app's own value for platform, publisher and game, else "". */
    fun findFallbackValue(key: String): String = values[key] ?: fallbackValues[key] ?: ""

    fun url(): String {
        // With no values the base is returned unchanged.
        if (values.isEmpty()) return baseUrl
        // URLEncoder encodes form-style, so a space becomes '+'.
        val query = values.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
        // A base that already has a query gets '&': "p?x=1" with a=b gives "p?x=1&a=b".
        return baseUrl + (if (baseUrl.contains('?')) "&" else "?") + query
    }

    companion object {
        const val TAG = "NativeUrlBuilder"
    }
}
