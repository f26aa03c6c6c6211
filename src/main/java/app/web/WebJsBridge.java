/*
 * Bridge between page JavaScript and native code. Each exposed call takes a JSON object and
 * forwards it to the weakly held WebHost, to AnalyticsReporter, or to a toast. Because the host is
 * held weakly, host calls that arrive after it has been collected are ignored.
 */
package app.web;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.scene.sdk.AnalyticsReporter;
import app.storage.WebHost;
import vendor.scene.sdk.base.util.thread.ThreadUtils;
import vendor.scene.sdk.base.util.toast.ToastHelper;

/**
 * Javascript Bridges
 */
public class WebJsBridge {

    public WeakReference<WebHost> host;
    public Context                context;

    public WebJsBridge(Context context, WebHost host) {
        this.context = context;
        this.host = new WeakReference<>(host);
    }

    /**
     * Close the current WebView
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void close(JSONObject data) throws JSONException {
        // Does nothing once the host has been collected.
        WebHost host = this.host != null ? this.host.get() : null;
        if (host != null) {
            host.close();
        }
    }

    /**
     * Launch a scene SDK page
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject data) throws JSONException {
        // Passes the whole object on as its JSON text.
        AnalyticsReporter.openPage(this.context, data.toString());
    }

    /**
     * Toast
     *
     * @param data
     * @throws JSONException
     */
    @JavascriptInterface
    public void toast(final JSONObject data) throws JSONException {
        // JavaScript interface calls arrive on a WebView background thread, so the toast is posted
        // to the UI thread. A missing or empty "text" shows nothing.
        if (context != null && data != null && !TextUtils.isEmpty(data.optString("text"))) {
            ThreadUtils.postToUiThread(() -> showToast(data), false);
        }
    }

    /**
     * Show the toast
     *
     * @param data
     */
    private void showToast(JSONObject data) {
        ToastHelper.makeText(context, data.optString("text"), Toast.LENGTH_SHORT).show();
    }

}
