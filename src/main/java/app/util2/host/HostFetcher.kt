package app.util2.host

import android.os.Bundle

/**
 * The upgrade server's address, from the app's settings (manifest meta-data `upgradeHost`);
 * "" when it is not set.
 */
class HostFetcher(private val metaData: Bundle?) {
    /**
     * Trailing slashes are removed: "h/" becomes "h".
     */
    fun getHost(): String = metaData?.getString(KEY)?.trimEnd('/') ?: ""

    companion object {
        const val KEY = "upgradeHost"
    }
}
