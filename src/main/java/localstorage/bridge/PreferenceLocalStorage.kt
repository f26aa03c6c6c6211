/*
 * Keeps the page's LocalStorage in one private SharedPreferences file. checkAvailable opens that
 * file the first time, and save, load and remove use it; before that, each of them throws
 * IllegalStateException.
 */
package localstorage.bridge

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the page's values in the app's SharedPreferences; usable once [checkAvailable] has seen a
 * context.
 */
class PreferenceLocalStorage : LocalStorage {
    private var preferences: SharedPreferences? = null

    private fun store() = preferences ?: throw IllegalStateException("local storage not available")

    /**
     * The file is opened only once, so later contexts are ignored, and the answer is always true.
     */
    override fun checkAvailable(context: Context): Boolean {
        if (preferences == null) {
            preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        }
        return true
    }

    /**
     * commit writes synchronously, so the Boolean tells whether the write was stored.
     */
    override fun save(key: String, value: String) = store().edit().putString(key, value).commit()

    override fun load(key: String): String? = store().getString(key, null)

    override fun remove(key: String) = store().edit().remove(key).commit()

    companion object {
        private const val NAME = "LocalStorage"
    }
}
