/*
 * Reads an installed package's version from the package manager's info, fetched with no flags.
 */
package app.ad.sdk.base.utils.device

import android.content.Context

/**
 * Version name and code of an installed package.
 */
object AppUtils {
    /**
     * A missing version name comes back as an empty string, not null.
     */
    @JvmStatic
    fun getVersionName(context: Context, packageName: String): String =
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(context: Context, packageName: String): Int =
        context.packageManager.getPackageInfo(packageName, 0).versionCode
}
