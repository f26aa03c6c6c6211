package app.bridge.handler

import android.app.Activity
import android.os.Bundle
import app.context.android.AndroidContext

/**
 * Base of the Android context's handlers: keeps the context it is attached to and reads the
 * current activity and the app's settings (the manifest meta-data in the bridge config) through it.
 */
abstract class BaseBridgeHandler : AndroidContext.ContextListener {
    private var context: AndroidContext? = null

    /**
     * Until attached, getActivity() reads null and readConfig gives "".
     */
    override fun attach(context: AndroidContext) {
        this.context = context
    }

    fun getActivity(): Activity? = context?.activity

    /**
     * JvmName gives Java a getter name that does not clash with the getActivity() declared above.
     */
    val activity: Activity? @JvmName("activity") get() = getActivity()

    /** The app's meta-data value of that name, or "" when it has none. */
    fun readConfig(name: String): String =
        context?.getParameter<Bundle>("CommonBridgeConfig.Metadata")?.getString(name) ?: ""
}
