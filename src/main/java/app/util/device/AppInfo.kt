package app.util.device

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import sdk.base.AppContextHolder

/**
 * Facts about this app: its version and the name of the running process.
 */
object AppInfo {
    @JvmStatic
    fun versionName(): String {
        val context = AppContextHolder.getContext()
        // versionName can be null in the package info; this gives "" then.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun getProcessName(context: Context): String? {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Null when there is no activity manager or process list, or this pid is not listed.
        return manager?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
