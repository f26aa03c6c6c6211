/*
 * Callback for how extracting the built-in package ended; implementers supply only the two
 * onExtract methods.
 */
package app.builtin

import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs

/**
 * Told how extracting the built-in package ended.
 */
interface ExtractListener {
    fun onExtractSuccess(version: String)

    fun onExtractFailed(failedReason: ExtractBuiltinPackageFailedArgs)

    /**
     * Forwards to onExtractSuccess, as onFailure forwards to onExtractFailed.
     */
    fun onSuccess(version: String) = onExtractSuccess(version)

    fun onFailure(failedReason: ExtractBuiltinPackageFailedArgs) = onExtractFailed(failedReason)
}
