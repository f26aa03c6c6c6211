package localstorage.bridge

import android.content.Context

/**
 * Where the page's LocalStorage keeps its values.
 */
interface LocalStorage {
    fun checkAvailable(context: Context): Boolean

    /**
     * save and remove return false when the write did not persist; load gives null for an absent
     * key.
     */
    fun save(key: String, value: String): Boolean

    fun load(key: String): String?

    fun remove(key: String): Boolean
}
