/*
 * Returns a language_country string, such as en_US, taken from the system locale on the first call
 * and stored in PrefsStore. Every later call returns that stored value, even if the system locale
 * changes.
 */
package app.util2

import android.content.Context
import android.os.Build
import android.util.Log
import app.util2.prefs.PrefsStore
import java.util.Locale

object LocaleUtils {
    val cacheKey = "firstLocale"

    fun getSystemLocale(context: Context): Locale? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up, the first entry of the locale list is used.
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
    }

    /**
     * 获取首次缓存的 locale
     */
    fun getCachedLocale(context: Context): String? {
        val cache = PrefsStore.getString(cacheKey, "")
        // An empty string means nothing is cached yet.
        if (cache != "") {
            Log.d("LocaleUtils", "getCacheLocale has Cache $cache")
            return cache
        }
        val firstLocale = getSystemLocale(context)
        // If no locale is found, both parts become the text null, giving null_null.
        val firstLocaleString = firstLocale?.language.toString() + "_" + firstLocale?.country

        Log.d("LocaleUtils", "getCacheLocale no has Cache $firstLocaleString")
        PrefsStore.putString(cacheKey, firstLocaleString)
        return firstLocaleString
    }
}
