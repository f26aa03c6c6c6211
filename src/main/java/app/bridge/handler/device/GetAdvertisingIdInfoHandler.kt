/*
 * Answers getAdvertisingIdInfo by asking the Google Play services AdvertisingIdClient for the
 * advertising ID info and returning its id string as a success result.
 */
package app.bridge.handler.device

import app.bridge.response.BridgeResult
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

/**
 * 获取广告标识信息处理器
 */
class GetAdvertisingIdInfoHandler : NamedHandler("getAdvertisingIdInfo") {

    @Throws(
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * Play services errors are not caught here and leave the method as the declared exceptions,
     * not as a failure result.
     */
    override fun handle(parameters: String): BridgeResult {
        val activity = getActivity()
        // The activity is unwrapped with !!, so a null activity throws NullPointerException before
        // the client is asked.
        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity!!)
        return BridgeResult.success(advertisingIdInfo.id)
    }
}
