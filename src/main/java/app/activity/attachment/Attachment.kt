package app.activity.attachment

import android.app.Activity
import android.view.Window
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.event.Event
import com.evdetia.gameshell.R

/**
 * A part of the main screen's behaviour. The screen attaches each one to itself, then hands it the
 * bus events and the back presses; the views are those of the screen's layout.
 */
abstract class Attachment {
    /**
     * Set by attachTo and never cleared, so the getters below read null only before attachment.
     */
    private var host: Activity? = null

    /**
     * The activity is stored before attach() runs, so attach() can already use the getters.
     */
    fun attachTo(activity: Activity): Boolean {
        host = activity
        return attach()
    }

    /** Called once the attachment has its activity; false when it could not do its part. */
    open fun attach(): Boolean = true

    open fun handleEvent(args: Event) = onEvent(args)

    open fun onEvent(args: Event) {}

    /** Whether this attachment handled the back press. */
    open fun consumeBackPress(): Boolean = false

    fun getActivity(): Activity? = host

    fun getWindow(): Window? = host?.window

    /**
     * Each view getter looks the view up again on every call and reads null while the layout does
     * not hold it.
     */
    fun getWebView(): WebView? = host?.findViewById(R.id.web_view)

    val progressBar: ProgressBar? get() = host?.findViewById(R.id.progress_bar)

    val loadingFailContent: LinearLayout? get() = host?.findViewById(R.id.loading_fail_content)
}
