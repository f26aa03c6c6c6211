/*
 * Supplies the game's own bridge listeners by appending a fresh instance of each handler when the
 * context initializes. Each one passes through appendListener, which attaches it and files it by
 * type. Among handlers of the same kind, the order here is the order they are asked.
 */
package app.context.android

import app.bridge.handler.device.ClipboardHandler
import app.bridge.handler.device.GetNetworkTypeHandler
import app.bridge.handler.device.GetSystemVersionHandler
import app.bridge.handler.device.GetVersionHandler
import app.bridge.handler.device.InstallNewHandler
import app.bridge.handler.device.LaunchCountHandler
import app.bridge.handler.device.LogHandler
import app.bridge.handler.device.ShowPrivacyHandler
import app.bridge.handler.device.EndGameHandler
import app.bridge.handler.device.GetAdvertisingIdInfoHandler
import app.bridge.handler.device.GetAgentIdHandler
import app.bridge.handler.device.GetChannelHandler
import app.bridge.handler.device.GetDeviceIdHandler
import app.bridge.handler.device.GetDeviceNameHandler
import app.bridge.handler.device.GetDeviceOaidHandler
import app.bridge.handler.device.GetInstalledPackageListHandler
import app.bridge.handler.device.GetLocaleHandler
import app.bridge.handler.permission.GetDeviceImeiHandler
import com.evdetia.gameshell.bridge.context.android.listener.post.ReviewApp

class GameAndroidContext : AndroidContext() {

    /**
     * Called from initialize only after the base initialization succeeds, and before the listeners
     * gathered by event. That places these instances ahead of those listeners in whichever list
     * their type selects.
     */
    override fun registerListeners() {
        this.appendListener(GetDeviceNameHandler())
        this.appendListener(GetDeviceIdHandler())
        this.appendListener(GetChannelHandler())
        this.appendListener(GetAgentIdHandler())
        this.appendListener(GetSystemVersionHandler())
        this.appendListener(GetDeviceImeiHandler())
        this.appendListener(GetDeviceOaidHandler())
        this.appendListener(LogHandler())
        this.appendListener(InstallNewHandler())
        this.appendListener(GetVersionHandler())
        this.appendListener(ShowPrivacyHandler())
        this.appendListener(LaunchCountHandler())

        this.appendListener(EndGameHandler())

        // ReviewApp is filed by appendListener into a list according to its type, like every other
        // entry here.
        this.appendListener(ReviewApp())

        this.appendListener(GetLocaleHandler())
        this.appendListener(GetAdvertisingIdInfoHandler())
        this.appendListener(ClipboardHandler())

        this.appendListener(GetInstalledPackageListHandler())

        this.appendListener(GetNetworkTypeHandler())
    }
}
