package vendor.scene.sdk.base.util.toast

import android.content.Context
import android.widget.Toast

/**
 * Toasts for the scene SDK's pages and network errors.
 */
object ToastHelper {
    /** A toast of [text] for [duration] (a `Toast.LENGTH_*` value); the caller shows it. */
    @JvmStatic
    fun makeText(context: Context, text: CharSequence?, duration: Int): Toast =
        Toast.makeText(context, text, duration)
}
