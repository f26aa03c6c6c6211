/*
 * Exercises the Android bridge target of a launched test page under Robolectric. Device answers
 * come from Build, the locale qualifier and the package info, and the network type follows the
 * shadow ConnectivityManager. Calls with state change the stored launch count and the clipboard,
 * or raise ExitApp on the bus. Posted calls such as reviewApp and getDeviceIMEI answer through the
 * page's responses; the IMEI answer waits until READ_PHONE_STATE is granted.
 */
package app.context.android

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.game.GameShellApp
import app.util2.prefs.PrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import testutil.TestPage

@RunWith(RobolectricTestRunner::class)
class AndroidContextTest {
    private val page by lazy { TestPage.launch() }
    private val activity get() = page.activity

    @After
    fun tearDown() = TestPage.resetBus()

    /**
     * Sends synchronously and returns only the answer's data field; parameters default to the
     * empty string.
     */
    private fun data(invokeName: String, parameters: Any? = "") = page.send("Android", invokeName, parameters).get("data")

    /**
     * The fr-rCA qualifier sets the locale that getLocale splits into language fr and country CA.
     */
    @Test
    @Config(qualifiers = "fr-rCA")
    fun deviceCallsAnswerFromTheDevice() {
        assertEquals("${Build.BRAND} ${Build.MODEL}", data("getDeviceName"))
        assertEquals(mapOf("language" to "fr", "country" to "CA"), data("getLocale"))
        val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
        assertEquals(info.versionName, data("getVersion"))
        assertEquals(Build.VERSION.RELEASE, data("getSystemVersion"))
        // The test app answers default as its channel.
        assertEquals("default", data("getChannel"))
    }

    @Test
    fun networkTypeFollowsTheActiveNetwork() {
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val state = NetworkInfo.DetailedState.CONNECTED
        // Wi-Fi answers wifi; a mobile network answers by its subtype, so LTE gives 4G.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, true))
        assertEquals("wifi", data("getNetworkType"))
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            state, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true))
        assertEquals("4G", data("getNetworkType"))
    }

    @Test
    fun callsWithStateChangeTheDevice() {
        // This is read before the lazy page launches; the two calls below must raise the stored
        // count by exactly two.
        val count = PrefsStore.getInt("DeviceMonitor.LaunchCount")
        assertEquals(true, data("increaseClientLaunchCount"))
        data("increaseClientLaunchCount")
        assertEquals(count + 2, PrefsStore.getInt("DeviceMonitor.LaunchCount"))

        // setClipboard puts the content in as the first item of the primary clip.
        assertEquals(true, data("setClipboard", mapOf("content" to "score 2048")))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("score 2048", clipboard.primaryClip!!.getItemAt(0).text)
        // An empty string in place of a map with content fails.
        assertFalse(page.send("Android", "setClipboard", "").getBoolean("success"))
    }

    @Test
    fun unknownCallIsAnErrorAndEndGameAsksTheAppToExit() {
        assertFalse(page.send("Android", "flyAway").getBoolean("success"))
        // A posted unknown call still returns true; the failure is carried in its response.
        assertTrue(page.post("Android", "flyAway", requestId = "9"))
        assertFalse(page.responses().single { it.requestId == "9" }.success)

        // The app ends the process on ExitApp: here only the test hears it.
        EventBus.unregister(GameShellApp.instance)
        val exits = mutableListOf<Event>()
        EventBus.register(object : EventHandler {
            override fun handleEvent(event: Event) {
                if (event.name == "ApplicationEvents.ExitApp") exits += event
            }
        })
        // endGame answers true and puts exactly one ExitApp on the bus.
        assertEquals(true, data("endGame"))
        assertEquals(1, exits.size)
    }

    @Test
    fun postCallsAnswerLater() {
        assertTrue(page.post("Android", "reviewApp", requestId = "4"))
        // reviewApp starts a market intent for this package and answers true.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(TestPage.Response("4", true, "true"), page.responses().single())

        assertTrue(page.post("Android", "getDeviceIMEI", requestId = "5"))
        // The first IMEI request asks for READ_PHONE_STATE and keeps the request waiting for the
        // result.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_PHONE_STATE), asked.requestedPermissions.toList())
        // A cancelled dialog gives no results: nothing is answered yet.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf())
        assertTrue(page.responses().none { it.requestId == "5" })
        // The grant and the shadow IMEI are set before the result arrives, so the IMEI can be read
        // once the result comes in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setImei("356938035643809")
        // The main screen hands the player's answer on; once held, the permission is not asked again.
        activity.onRequestPermissionsResult(
            asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(TestPage.Response("5", true, "356938035643809"), page.responses().single { it.requestId == "5" })
        page.post("Android", "getDeviceIMEI", requestId = "6")
        // The second request is answered at once with the same IMEI.
        assertEquals(TestPage.Response("6", true, "356938035643809"), page.responses().single { it.requestId == "6" })
    }
}
