package lib.shell.core.sdk.support.location

import app.sdk.center.params.ConfigBase
import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException

/**
 * The geo-location account in the SDK params (set there or in the manifest meta-data), read when
 * this is made.
 *
 * @throws InvalidConfigException when a setting is missing
 */
class LocationParams(configs: SdkParams?) : ConfigBase(configs) {
    /**
     * Read in declaration order, so a missing appId throws before appKey or appSecret is looked
     * at.
     */
    val appId: String = getParam("location.appId")
    val appKey: String = getParam("location.appKey")
    val appSecret: String = getParam("location.appSecret")
}
