package app.builtin

import com.evdetia.gameshell.upgrade.UpgradeFailedArgs

/**
 * Told how a package upgrade ended.
 */
interface UpgradeObserver {
    fun onUpgradeSuccess(newPackageVersion: String)

    fun onUpgradeFailed(upgradeFailedArgs: UpgradeFailedArgs)
}
