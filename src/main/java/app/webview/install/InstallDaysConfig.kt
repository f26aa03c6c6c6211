package app.webview.install

import app.sdk.center.params.ConfigBase
import app.sdk.center.params.SdkParams
import app.util2.InstallTimer

/**
 * The install-days SDK's settings; nothing is configurable yet, so it gives the default timer.
 */
class InstallDaysConfig(configs: SdkParams?) : ConfigBase(configs) {
    /**
     * A new default timer each call; configs are not read.
     */
    fun params() = InstallTimer()
}
