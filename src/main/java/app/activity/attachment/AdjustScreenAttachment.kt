/*
 * Locks the activity to portrait and switches it to a full-screen immersive layout. attach gathers
 * the activity and window into a ScreenContext, and adjustScreen applies the settings to it. If
 * either handle is missing, nothing is changed and a warning is logged, but attach still returns
 * true.
 */
package app.activity.attachment

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager

class AdjustScreenAttachment : Attachment() {

    override fun attach(): Boolean {
        adjustScreen()
        return true
    }

    private fun adjustScreen() {
        // A null context means no setting is applied, so the screen is never left partly adjusted.
        val screenContext = getScreenContext() ?: return
        screenContext.activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val decorView = screenContext.window.decorView
        // Cutout mode exists only from Android P (API 28). SHORT_EDGES lets content extend into a
        // display cutout on the short edges, and reassigning the attributes makes the window apply
        // the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val windowAttributes = screenContext.window.attributes
            windowAttributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            screenContext.window.attributes = windowAttributes
        }
        // Hides the status and navigation bars and lays content out behind them. Under IMMERSIVE,
        // an edge swipe brings the bars back and they stay until these flags are set again.
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
    }

    private fun getScreenContext(): ScreenContext? {
        val activity = getActivity()
        if (activity == null) {
            Log.w(TAG, "getScreenContext: invalid activity instance!")
            return null
        }
        val window = getWindow()
        if (window == null) {
            Log.w(TAG, "getScreenContext: invalid window instance!")
            return null
        }
        return ScreenContext(window, activity)
    }

    /**
     * Bundles the two handles checked as non-null, so adjustScreen needs only one null check.
     */
    class ScreenContext(
        val window: Window,
        val activity: Activity
    )

    companion object {
        private val TAG = AdjustScreenAttachment::class.java.simpleName
    }
}
