package app.webview.actionbar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page the scene SDK names, with the system's view intent for it.
 */
public class ContextHelper {

    public static void openPage(Context context, String targetPage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetPage));
        // A context that is not an activity needs a new task to start one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
