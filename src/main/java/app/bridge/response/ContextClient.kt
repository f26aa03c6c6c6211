/*
 * Contract for one named context: attach hands it the bridge and config, handleRequest tells by
 * its boolean whether it acted, and createResponse builds a result.
 */
package app.bridge.response

import android.content.pm.PackageManager
import app.bridge.JsBridgeInterface
import app.bridge.config.BridgeConfig
import app.brilevia.BridgeRequest
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

interface ContextClient {
    fun attach(bridge: JsBridgeInterface, config: BridgeConfig): Boolean
    fun handleRequest(request: BridgeRequest): Boolean

    /**
     * BridgeResponseDispatcher.createResponse catches these exceptions and turns them into a
     * failure result.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    fun createResponse(request: BridgeRequest): BridgeResult
}
