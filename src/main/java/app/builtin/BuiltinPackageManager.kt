/*
 * Extracts the app bundle zip shipped in assets into a per-version directory and points the
 * package entry at it, but only when the bundled meta names a version newer than the stored one.
 * tryExtractPackage reads and parses the meta JSON, checks the version, then hands off to
 * extractPackage. extractPackage resolves the target directory, unzips into it with an
 * UnzipReport, verifies the report against the meta's file list and updates the package entry, in
 * that order. Failures go to the optional ExtractListener with a FailedReason, and per-file unzip
 * or check errors arrive through UnzipListener while those steps run.
 */
package app.builtin

import android.content.Context
import android.util.Log
import app.util2.zip.FileInfo
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeManager
import com.evdetia.gameshell.utils.zip.UnzipReport
import com.mergenumber.game2048.R

class BuiltinPackageManager(private val context: Context) : UpgradeManager() {

    private fun extractPackage(listener: ExtractListener?, builtinAppMeta: BuiltinAppMeta): Boolean {
        try {
            val unzipReport = UnzipReport()
            // Per-file checking is turned on only when the meta lists expected files.
            unzipReport.setCheckEnabled(builtinAppMeta.files.isNotEmpty())
            unzipReport.setListener(UnzipListener(builtinAppMeta, listener))

            // A null directory ends the extraction before any asset is opened.
            val versionDir = AppStorage.resolveVersionDir(builtinAppMeta.version)
            if (versionDir == null) {
                Log.e(TAG, "unzipPackage: resolve version dir fail! version=>[${builtinAppMeta.version}]")
                listener?.onFailure(
                    ExtractBuiltinPackageFailedArgs.create(
                        ExtractBuiltinPackageFailedArgs.FailedReason.UnzipFailed, mapOf(
                            "type" to "dir resovle fail",
                            "version" to builtinAppMeta.version
                        )
                    )
                )
                return false
            }

            // The zip's asset name comes from a string resource, not a constant.
            val zipStream = context.assets.open(context.getString(R.string.app_bundle_zip_file_name))
            // Per-file unzip errors reach the listener through UnzipListener.
            if (!unzipPackage(zipStream, versionDir, unzipReport)) {
                Log.e(TAG, "extractPackage: unzip package fail, no unzip report return! version=>[${builtinAppMeta.version}]")
                listener?.onFailure(ExtractBuiltinPackageFailedArgs.create(ExtractBuiltinPackageFailedArgs.FailedReason.UnzipFailed, mapOf("type" to "unzip fail", "version" to builtinAppMeta.version)))
                return false
            }

            // A failed verify sends nothing to the listener here, so the only report it gets is
            // whatever UnzipListener.onCheckFailed received.
            if (!unzipReport.verify(builtinAppMeta.files)) {
                Log.e(TAG, "extractPackage: unzip package check unzip report fail! version=>[${builtinAppMeta.version}]")
                return false
            }

            // The entry is switched only after unzip and verification pass, so it never points at
            // a version whose files failed those steps.
            if (!AppStorage.updatePackageEntry(builtinAppMeta.version)) {
                Log.e(TAG, "extractPackage: update new package entry failed")
                listener?.onFailure(ExtractBuiltinPackageFailedArgs.create(ExtractBuiltinPackageFailedArgs.FailedReason.UpdateFailed))
                return false
            }

            Log.i(TAG, "extractPackage: package extract success")
            listener?.onSuccess(builtinAppMeta.version)
            return true
        } catch (e: Exception) {
            Log.e(TAG, "extractPackage: extract package error", e)
            listener?.onFailure(ExtractBuiltinPackageFailedArgs.create(ExtractBuiltinPackageFailedArgs.FailedReason.Exception, e))
            return false
        }
    }

    // Forwards unzip and report check failures to the extract listener.
    private class UnzipListener(
        private val builtinAppMeta: BuiltinAppMeta,
        private val listener: ExtractListener?
    ) : UnzipReport.Listener {

        /**
         * Each failure carries the error text and the name of the file it concerns.
         */
        private fun notifyFailure(reason: ExtractBuiltinPackageFailedArgs.FailedReason, fileInfo: FileInfo, error: String) {
            listener?.onFailure(
                ExtractBuiltinPackageFailedArgs.create(
                    reason, mapOf(
                        "error" to error,
                        "name" to fileInfo.name
                    )
                )
            )
        }

        override fun onCheckFailed(fileInfo: FileInfo, error: String) {
            notifyFailure(ExtractBuiltinPackageFailedArgs.FailedReason.CheckReportFail, fileInfo, error)
        }

        override fun onUnzipFailed(fileInfo: FileInfo, error: String) {
            notifyFailure(ExtractBuiltinPackageFailedArgs.FailedReason.UnzipFailed, fileInfo, error)
        }
    }

    /**
     * Returns null if the meta asset is missing, unreadable or not valid JSON for BuiltinAppMeta.
     */
    private fun readBuiltinPackageMeta(): BuiltinAppMeta? = try {
        context.assets
            .open(context.getString(R.string.app_bundle_meta_file_name))
            .bufferedReader()
            .use { it.readText() }
            .let { JSON.parseObject(it, BuiltinAppMeta::class.java) }
    } catch (e: Exception) {
        Log.e(TAG, "readBuiltinPackageMeta: read error", e)
        null
    }

    /**
     * Returns true only when a newer bundled version was extracted and made the entry.
     */
    fun tryExtractPackage(listener: ExtractListener? = null): Boolean {
        val builtinAppMeta = readBuiltinPackageMeta()
        Log.i(TAG, "tryExtractPackage: builtin app meta => $builtinAppMeta")
        if (builtinAppMeta == null) {
            Log.e(TAG, "tryExtractPackage: Invalid builtin app meta!")
            listener?.onFailure(ExtractBuiltinPackageFailedArgs.create(ExtractBuiltinPackageFailedArgs.FailedReason.BadConfig))
            return false
        }

        // An equal or older version returns false without calling the listener, since this is not
        // treated as a failure.
        if (!AppStorage.isNewerVersion(builtinAppMeta.version)) {
            Log.i(TAG, "tryExtractPackage: builtin version is NOT newer than exist version!")
            return false
        }

        return extractPackage(listener, builtinAppMeta)
    }

    companion object {
        private const val TAG = "BuiltinPackageManager"
    }
}
