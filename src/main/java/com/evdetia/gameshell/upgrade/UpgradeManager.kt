/*
 * Checks a remote asset server for a newer package version, downloads the package zip, verifies
 * its MD5, unzips it into a per-version directory and records the new version. A call to
 * startUpgrade, made on a thread with a Looper, waits six seconds and then runs performUpgrade on
 * a single background thread. performUpgrade chains getLatestPackageVersion, downloadPackage and
 * unzipPackage, and stops at the first step that yields no result. setAssetServerHost must be
 * called first, because an empty URL base makes the version lookup return null without notifying
 * the listener.
 */
package com.evdetia.gameshell.upgrade

import android.os.Handler
import android.util.Log
import app.builtin.AppStorage
import app.shell.core.builtin.UpgradeContext
import app.builtin.UpgradeObserver as UpgradeListener
import app.shell.core.builtin.VersionResponse
import app.shell.core.util.FileHasher
import app.unzip.UnzipManager
import app.util2.zip.FileInfo as UnzipFileInfo
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.utils.zip.UnzipReport
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

open class UpgradeManager {

    /**
     * A single worker thread means upgrade runs execute one at a time, in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private val httpClient: OkHttpClient = OkHttpClient()
    /**
     * Stays empty until setAssetServerHost runs, and buildLatestVersionUrl treats empty as "do not
     * check".
     */
    private var upgradeUrlBase: String = ""


    /**
     * Read and set by startUpgrade on the caller's thread, but cleared on the executor thread, so
     * writes must be visible across threads.
     */
    @Volatile
    private var isUpgrading = false

    /**
     * Runs on the executor thread, and each failure branch returns early. Most failure branches
     * report through the listener, and only a full pass ends in onUpgradeSuccess.
     */
    private fun performUpgrade(listener: UpgradeListener?) {
        val upgradeContext = getLatestPackageVersion(listener) ?: return
        val packageTempFile = downloadPackage(upgradeContext, listener)
        if (packageTempFile == null || !packageTempFile.exists()) {
            Log.e(TAG, "downloadPackage: download package file NOT exist! upgradeContext=>[${upgradeContext}]")
            return
        }

        val unzipReport = UnzipReport().also {
            // Per-file checking is turned on only when the version data lists expected files; with
            // an empty list the report skips the checks.
            it.setCheckEnabled(upgradeContext.files.isNotEmpty())
            it.setListener(object : UnzipReport.Listener {

                override fun onCheckFailed(fileInfo: UnzipFileInfo, error: String) {
                    reportFailed(UpgradeFailedArgs.FailedReason.CheckReportFail, fileInfo, error)
                }

                override fun onUnzipFailed(fileInfo: UnzipFileInfo, error: String) {
                    reportFailed(UpgradeFailedArgs.FailedReason.UnzipFailed, fileInfo, error)
                }

                private fun reportFailed(reason: UpgradeFailedArgs.FailedReason, fileInfo: UnzipFileInfo, message: String) {
                    listener?.onUpgradeFailed(
                        UpgradeFailedArgs.create(
                            reason,
                            hashMapOf(
                                "type" to "unzip reporter",
                                "name" to fileInfo.name,
                                "message" to message
                            )
                        )
                    )

                }
            })
        }

        // The version directory is resolved before unzipping, so a failure here aborts without
        // touching any existing version files.
        val versionDir = AppStorage.resolveVersionDir(upgradeContext.version)
        if (versionDir == null) {
            Log.e(
                TAG,
                "unzipPackage: resolve version dir fail! version=>[${upgradeContext.version}]"
            )
            listener?.onUpgradeFailed(UpgradeFailedArgs.unzipFailed(
                hashMapOf(
                    "type" to "dir resolve fail",
                    "version" to upgradeContext.version
                )
            ))
            return
        }

        // unzipPackage turns any exception into false, so this branch covers both a failed unzip
        // and a thrown one.
        val unzipSuccess = unzipPackage(FileInputStream(packageTempFile), versionDir, unzipReport)
        if (!unzipSuccess) {
            Log.e(TAG, "downloadPackage: no unzip report return!")
            packageTempFile.delete()
            listener?.onUpgradeFailed(UpgradeFailedArgs.unzipFailed(hashMapOf("type" to "unzip fail", "version" to upgradeContext.version)))
            return
        }

        // Compares what the unzip recorded against the file list from the version data; a mismatch
        // stops before the stored version is changed.
        if (!unzipReport.verify(upgradeContext.files)) {
            Log.e(TAG, "downloadPackage: check unzip report fail!")
            return
        }

        // The stored version changes only after the unzip and its verification have both passed.
        if (!AppStorage.updateVersion(upgradeContext.version)) {
            Log.e(TAG,
                "downloadPackage: update package version info fail!" +
                        " newVersion=>[${upgradeContext.version}]")
            listener?.onUpgradeFailed(UpgradeFailedArgs.create(UpgradeFailedArgs.FailedReason.UpdateFailed))
            return
        }

        packageTempFile.delete()
        listener?.onUpgradeSuccess(upgradeContext.version)
        Log.i(TAG, "downloadPackage: upgrade success! newVersion=>[${upgradeContext.version}]")
    }

    fun setAssetServerHost(assetServerHost: String) {
        // Appends "/packages" to the host, so a host of "host" gives the base "host/packages",
        // which both the version URL and getPackageUrl build on.
        upgradeUrlBase = "$assetServerHost/packages"
    }

    fun hasCachedPackage(): Boolean {
        // Returns true whenever AppStorage reports a cached package directory, whatever it
        // contains.
        return AppStorage.cachedPackageDir() != null
    }

    fun clearCachedPackage() {
        AppStorage.cachedPackageDir()?.deleteRecursively()
    }


    /**
     * Calls made while a run is pending or active return at once. The no-argument Handler binds to
     * the calling thread's Looper, so the caller needs one.
     */
    fun startUpgrade(listener: UpgradeListener? = null) {
        if (isUpgrading) return
        isUpgrading = true
        // The six-second delay is measured on the calling thread's Looper; only after it does the
        // work move to the executor.
        Handler().postDelayed({
            executor.execute {
                try {
                    performUpgrade(listener)
                } finally {
                    // Cleared in finally, so an exception inside performUpgrade still allows later
                    // calls to start a new run.
                    isUpgrading = false
                }
            }
        }, TimeUnit.SECONDS.toMillis(6))
    }

    /**
     * Returns the latest context only if the HTTP status is 200, the body's code is 200, data and
     * latest are present, and AppStorage reports latest as newer. Every other outcome calls the
     * listener and returns null.
     */
    private fun getLatestPackageVersion(listener: UpgradeListener?): UpgradeContext? {
        val errorCallback = { type: String, extra: HashMap<String, Any?> ->
            listener?.onUpgradeFailed(
                UpgradeFailedArgs.requestLatestVersion(
                    extra.apply { put("type", type) }
                )
            )
        }

        val latestUrl = buildLatestVersionUrl()
        // An empty URL has already been logged by buildLatestVersionUrl, so this path returns
        // without a listener callback.
        if (latestUrl.isEmpty()) return null

        try {
            val request = Request.Builder().url(latestUrl).build()
            val response = httpClient.newCall(request).execute()
            if (response.code == 200) {
                val body = response.body!!
                // fastjson maps the whole body string onto VersionResponse; malformed JSON throws
                // and ends in the "exception" branch.
                val resp = JSON.parseObject(body.string(), VersionResponse::class.java)
                if (resp.code == 200 && resp.data != null) {
                    val latest = resp.data?.latest
                    if (latest == null) {
                        errorCallback("latestConfig", hashMapOf<String, Any?>("config" to resp.data))
                        return null
                    }

                    if (AppStorage.isNewerThanCurrent(latest.version)) {
                        return latest
                    }

                    errorCallback("newer than latest", hashMapOf<String, Any?>(
                        "latest" to latest.version,
                        "current" to AppStorage.currentVersion()
                    ))
                    return null
                }
                // Reached when the HTTP call succeeded but the body's own code is not 200 or data
                // is null.
                errorCallback("", hashMapOf<String, Any?>("code" to resp.code))
                return null
            }
            response.close()
            errorCallback("response", hashMapOf<String, Any?>("code" to response.code))
        } catch (e: Exception) {
            errorCallback("exception", hashMapOf<String, Any?>(
                "exception" to e.message,
                "url" to latestUrl
            ))
        }

        return null
    }

    private fun buildLatestVersionUrl(): String {
        return try {
            if (upgradeUrlBase.isEmpty()) {
                Log.e(TAG, "getLatestPackageVersion: upgrade url base is EMPTY!")
                return ""
            }
            // hours since the epoch, appended as the "t" query parameter
            val hours: Int = Calendar.getInstance().timeInMillis
                .let { (it / (60 * 60 * 1000)).toInt() }
            "$upgradeUrlBase/upgrade.json?t=$hours"
        } catch (e: Exception) {
            Log.e(TAG, "getLatestUrl: ", e)
            ""
        }
    }

    /**
     * Returns the temp zip only after its MD5 matches. If the file is missing, the listener is
     * called and the file is still returned, and performUpgrade's exists() check then stops the
     * run.
     */
    private fun downloadPackage(packageUpgradeContext: UpgradeContext, listener: UpgradeListener?): File? {
        val errorCallback = { type: String, extra: HashMap<String, Any?> ->
            listener?.onUpgradeFailed(
                UpgradeFailedArgs.downloadFailed(
                    extra.apply {
                        put("type", type)
                        put("context", packageUpgradeContext)
                    }
                )
            )
        }

        try {
            val packageFile = File.createTempFile("package-update-", ".zip")
            val url = packageUpgradeContext.getPackageUrl(upgradeUrlBase)
            val request = Request.Builder().url(url).build()
            // Streams the response body straight to disk; both streams close through use even if
            // the copy throws.
            httpClient.newCall(request).execute().body!!.byteStream().use { input ->
                FileOutputStream(packageFile).use { output -> input.copyTo(output) }
            }

            if (packageFile.exists()) {
                val exactMd5 = FileHasher.md5(packageFile)
                // The MD5 comparison ignores case, so an upper-case expected hash still matches
                // FileHasher's output.
                if (!exactMd5.equals(packageUpgradeContext.md5, true)) {
                    packageFile.delete()
                    errorCallback(
                        "md5 mismatch",
                        hashMapOf<String, Any?>(
                            "expectMd5" to packageUpgradeContext.md5,
                            "exactMd5" to exactMd5
                        )
                    )
                    return null
                }
            } else {
                errorCallback("file NOT exist", HashMap())
            }
            return packageFile
        } catch (e: Exception) {
            Log.e(TAG, "downloadPackage: download package error! packageContext=>[${packageUpgradeContext}]", e)
            errorCallback("exception",
                hashMapOf<String, Any?>("message" to e.message)
            )
        }

        return null
    }

    /**
     * Wraps UnzipManager so any exception is logged with the target directory and reported as
     * false instead of propagating.
     */
    fun unzipPackage(
        packageInputStream: InputStream,
        destinationDir: File,
        report: UnzipReport
    ): Boolean {
        return try {
            UnzipManager().unzipPackage(packageInputStream, destinationDir, report)
        } catch (e: Exception) {
            Log.e(TAG, "unzipPackage: destDir=>[${destinationDir.path}]", e)
            false
        }
    }


    companion object {
        private const val TAG = "UpgradeManager"
    }
}
