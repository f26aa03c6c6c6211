package app.webview.actionbar;

import android.widget.Toast;

import app.scene.sdk.AnalyticsReporter;
import vendor.scene.sdk.base.util.toast.ToastHelper;

/**
 * Short toasts over the scene SDK's application, for callers that hold no context.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String message) {
        // The application context, so no activity is needed or held.
        ToastHelper.makeText(AnalyticsReporter.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
