package com.evdetia.gameshell.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.webkit.WebSettings
import sdk.base.AppContextHolder

/**
 * The device's identifiers.
 */
object DeviceUtils {
    private const val TAG = "DeviceUtils"

    /** The Android id, which is unique per app signing key, user and device. */
    @JvmStatic
    @JvmOverloads
    fun getDeviceId(context: Context = AppContextHolder.getContext()): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Needs READ_PHONE_STATE; without it, or where the system keeps the IMEI from apps, it is empty.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getImei(): String {
        // Any failure, such as a SecurityException without the permission, is logged and gives
        // empty text, so callers never see a throw.
        return try {
            // From Android O the imei property replaces deviceId; either can be null, which
            // becomes empty.
            val manager = AppContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) manager.imei else manager.deviceId) ?: ""
        } catch (e: Exception) {
            Log.w(TAG, "getImei: ${e.message}")
            ""
        }
    }

    /** The app's first signing certificate as hex text, or empty when the system gives none. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getSignature(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            .signatures?.firstOrNull()?.toCharsString() ?: ""

    /** Makes the app's own HTTP requests carry the WebView's user agent. */
    @JvmStatic
    fun initUserAgent(context: Context) {
        // Sets a JVM-wide property read by HttpURLConnection, so it affects requests made after
        // this call, not earlier ones.
        System.setProperty("http.agent", WebSettings.getDefaultUserAgent(context))
    }
}
