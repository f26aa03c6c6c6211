package lib.shell.core.sdk.support.location

import app.sdk.center.params.ConfigBase
import app.sdk.center.params.SdkParams as SdkConfig
import com.evdetia.gameshell.exception.InvalidConfigException

/**
 * The geo-location account in the SDK params (set there or in the manifest meta-data), read when
 * this is made.
 *
 * @throws InvalidConfigException when a setting is missing
 */
class SdkParams(configs: SdkConfig?) : ConfigBase(configs) {
    val mAPPID: String = getParam("location.appId")
    val mAPPKEY: String = getParam("location.appKey")
    val mAPPSECRET: String = getParam("location.appSecret")
}
