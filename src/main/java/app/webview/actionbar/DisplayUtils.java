package app.webview.actionbar;

import android.content.res.Resources;

/**
 * Sizes of the system's screen decorations.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** The status bar's height in pixels, or 0 when the system does not say. */
    public static int getStatusBarHeight(Resources resources) {
        // getIdentifier returns 0 when the system has no such resource.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
