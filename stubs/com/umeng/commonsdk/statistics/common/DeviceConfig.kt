// Stand-in for UMeng's DeviceConfig (not served by any registry): only the members the app calls.
package com.umeng.commonsdk.statistics.common

import android.content.Context
import android.provider.Settings

object DeviceConfig {
    fun getDeviceIdForGeneral(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Android hides the MAC address from apps and gives this fixed value instead. */
    fun getMac(context: Context): String = "02:00:00:00:00:00"
}
