/*
 * Sorts the active connection into small codes, using ConnectivityManager's deprecated network
 * info and the mobile subtype.
 */
package app.bridge.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/** The kind of network the device is on. */
object NetworkUtils {
    /** 1 wifi, 2 2G, 3 3G, 4 4G or newer, 0 when not connected. */
    @Suppress("DEPRECATION")
    fun networkType(context: Context?): Int {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        // A null context, a missing manager and no active network all give 0 here.
        if (info == null || !info.isConnected) return 0
        // Wi-Fi is decided by the type alone; the subtype is read only for the other types.
        if (info.type == ConnectivityManager.TYPE_WIFI) return 1
        // LTE and NR give 4 and the listed subtypes give 3. Any other subtype, including unknown
        // ones and non-Wi-Fi types such as ethernet, falls to 2.
        return when (info.subtype) {
            TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> 4
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 3
            else -> 2
        }
    }
}
