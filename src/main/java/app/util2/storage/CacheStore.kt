package app.util2.storage

import app.util2.prefs.PrefsStore

/**
 * Values the app keeps across launches, in the app's preference store.
 */
class CacheStore private constructor() {
    fun get(key: String, defaultValue: String): String = PrefsStore.getString(PREFIX + key, defaultValue)

    fun put(key: String, value: String) = PrefsStore.putString(PREFIX + key, value)

    companion object {
        // Keeps these keys apart from others in the shared store: "x" is saved as "CacheStore.x".
        private const val PREFIX = "CacheStore."
        private val instance = CacheStore()

        fun getInstance() = instance
    }
}
