/*
 * Typed get and put wrappers over one private SharedPreferences file named by the caller; writes
 * use apply, so reads see them at once while the disk write happens asynchronously.
 */
package app.sdk.scene.base.util.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Values kept in one named SharedPreferences file.
 */
class PreferenceStore(context: Context, name: String) {
    /**
     * MODE_PRIVATE keeps the file to this app.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * The elvis turns a null from the platform into defaultValue, so the result is never null.
     */
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    /**
     * Passing null removes the key, so later reads return their default.
     */
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()
}
