package testutil

import android.content.pm.PackageManager
import app.sdk.center.SdkCenter
import app.sdk.center.params.ConfigSdkParams
import app.sdk.webview.sdk.AnalyticsSdk
import com.evdetia.gameshell.sdk.InitializeScene
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket

/**
 * Starts the scene-SDK analytics reporter as the SDK centre does at app start, with the params the
 * Application sets; meanwhile every HTTPS request goes through a closed port on this machine, so
 * the servers fail at once.
 */
object TestAnalytics {
    fun start(): Boolean {
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", closedPort.toString())
        val app = RuntimeEnvironment.getApplication()
        val metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val center = SdkCenter()
        center.addSdk(AnalyticsSdk())
        center.setParams(ConfigSdkParams().apply {
            setParam("Common.Application", app)
            setParam("Common.Context", app.applicationContext)
            setParam("Common.MetaData", metaData)
            setParam("Common.Platform", "XiaoMai")
        })
        return center.initialize(InitializeScene.ApplicationRun)
    }

    fun stop() {
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
    }
}
