/*
 * Extends the zip pack workflow with a follow-up package upgrade. execute runs the inherited step
 * first, then startUpgrade, and any exception from either is logged rather than thrown. An upgrade
 * only begins when UpgradeManager reports a cached package and a non-empty server host was read
 * from app metadata through HostFetcher. Upgrade results reach UpgradeCallback, which turns them
 * into report events.
 */
package app.workflow

import android.util.Log
import app.builtin.UpgradeObserver
import app.game.GameShellApp
import app.report2.EventReporter
import app.util2.host.HostFetcher
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.upgrade.UpgradeFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeManager

open class ResourceWorkflow : ZipPackWorkflow() {
    companion object {
        private const val TAG = "UpZipPackWorkflow"
    }

    /**
     * Any exception while reading the host yields an empty string, which startUpgrade treats as a
     * reason to skip the upgrade.
     */
    private fun getUpgradeServerHost(): String {
        return try {
            HostFetcher(GameShellApp.instance.getAppMetaData()).getHost()
        } catch (e: Exception) {
            Log.e(TAG, "getUpgradeServerHost: ", e)
            ""
        }
    }

    private fun startUpgrade() {
        Log.i(TAG, "startUpgrade: begin")
        val upgradeManager = UpgradeManager()
        if (!upgradeManager.hasCachedPackage()) {
            Log.i(TAG, "startUpgrade: upgrade no need!")
        } else {
            val host = getUpgradeServerHost()
            if (host.isEmpty()) {
                Log.w(TAG, "startUpgrade: !!!!!!!!!!!!!!!!! Upgrade Url is EMPTY !!!!!!!!!!!!!!!!!")
            } else {
                upgradeManager.setAssetServerHost(host)
                upgradeManager.startUpgrade(UpgradeCallback())
                Log.i(TAG, "startUpgrade: end")
            }
        }
    }

    override fun execute(context: JSONObject) {
        try {
            super.execute(context)
            startUpgrade()
        } catch (e: Exception) {
            Log.e(TAG, "execute: ", e)
        }
    }

    class UpgradeCallback : UpgradeObserver {
        override fun onUpgradeSuccess(newPackageVersion: String) {
            EventReporter.reportEvent(
                event = ReportEvents.PackageUpgradeSuccess,
                data = hashMapOf("version" to newPackageVersion),
            )
        }

        /**
         * A null extra is sent as an empty string, so the event data always holds both keys.
         */
        override fun onUpgradeFailed(upgradeFailedArgs: UpgradeFailedArgs) {
            EventReporter.reportEvent(
                event = ReportEvents.PackageUpgradeFailed,
                data = hashMapOf(
                    "reason" to upgradeFailedArgs.reason,
                    "extra" to (upgradeFailedArgs.extra ?: ""),
                ),
            )
        }
    }
}
