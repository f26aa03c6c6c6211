/*
 * Wraps SDK parameters and exposes the ironSource app key, read from the "ironSource.appKey"
 * parameter on each access.
 */
package app.advertise

import app.sdk.center.params.ConfigBase
import app.sdk.center.params.SdkParams

class IronSourceConfig(configs: SdkParams?) : ConfigBase(configs) {

    companion object {
        private const val AppKey = "ironSource.appKey"
    }

    val appKey: String get() = this.getParam(AppKey)
}
