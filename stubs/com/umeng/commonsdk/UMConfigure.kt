// Stand-in for UMeng's UMConfigure (not served by any registry): only the members the app calls;
// it logs what it is given.
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    private const val TAG = "UMConfigure"
    const val DEVICE_TYPE_PHONE = 1

    @JvmField
    var isInit = false

    fun setLogEnabled(enabled: Boolean) {
        Log.i(TAG, "setLogEnabled: $enabled")
    }

    fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String?) {
        Log.i(TAG, "init: appKey=$appKey, channel=$channel, deviceType=$deviceType")
        isInit = true
    }
}
