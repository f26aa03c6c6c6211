/*
 * Every getter and setter goes through one PreferenceStore opened under a fixed name. [init] has
 * to run before any other call, because reading the lateinit store earlier throws. Each getter
 * passes on its default ("", 0L, 0 or false unless the caller gives one), so a missing key comes
 * back as that value.
 */
package app.util2.prefs

import android.content.Context
import app.sdk.scene.base.util.prefs.PreferenceStore

/**
 * The app's own preference store; [init] runs at application start, before anything reads it.
 */
object PrefsStore {
    private const val NAME = "game_shell"

    private lateinit var store: PreferenceStore

    fun init(context: Context) {
        // Only the application context is kept, so the Activity that is passed in is not held by
        // the store.
        store = PreferenceStore(context.applicationContext, NAME)
    }

    fun getString(key: String, defaultValue: String = "") = store.getString(key, defaultValue)

    fun putString(key: String, value: String) = store.putString(key, value)

    fun getLong(key: String, defaultValue: Long = 0L) = store.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = store.putLong(key, value)

    fun getInt(key: String, defaultValue: Int = 0) = store.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = store.putInt(key, value)

    fun getBoolean(key: String, defaultValue: Boolean = false) = store.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = store.putBoolean(key, value)
}
