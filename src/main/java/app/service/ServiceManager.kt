package app.service

import android.app.Application
import app.scene.sdk.AnalyticsReporter
import app.webview.actionbar.UserAccountManager
import com.xmiles.sceneadsdk.base.services.IModuleSceneAdService
import com.xmiles.sceneadsdk.base.services.IUserService

/**
 * The scene SDK's services, looked up by their interface: the user service is the account
 * manager, the module service the reporter's params.
 */
object ServiceManager {
    /**
     * Keyed by interface class; getService finds a value only under the exact class it was stored
     * with.
     */
    private val services = HashMap<Class<*>, Any?>()

    /** Runs after the reporter's params are set. */
    @JvmStatic
    fun initServices(application: Application) {
        services[IUserService::class.java] = UserAccountManager(application)
        // Stores the params as read at this call, so they must be set first.
        services[IModuleSceneAdService::class.java] = AnalyticsReporter.getParams()
    }

    /** Null until [initServices] has run. */
    @JvmStatic
    fun <T> getService(type: Class<T>): T? = type.cast(services[type])
}
