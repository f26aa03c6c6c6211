/*
 * Turns a request error into a short toast and reports whether the error was recognised.
 * showErrorToast picks the text: a VolleyError selects a message by its subtype, any other input
 * keeps the caller's text, and blank text falls back to the generic network-error string.
 * handleException and handleErrorObject call it without text of their own.
 */
package app.net.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xmiles.sceneadsdk.base.R;
import com.xmiles.sceneadsdk.base.net.StarbabaServerError;

import vendor.scene.sdk.base.util.thread.ThreadUtils;
import vendor.scene.sdk.base.util.toast.ToastHelper;

public class NetErrorHandler {
    /**
     * 统一处理网络请求异常
     *
     * @param exception 错误
     * @return true，已处理；false，未处理
     */
    public static boolean handleException(Context context, Exception exception) {
        return showErrorToast(context, exception, null);
    }

    /**
     * Returns true only for a VolleyError, but a toast is shown for any input as long as context
     * is non-null. A null context shows nothing and returns false.
     */
    public static boolean showErrorToast(Context context, Exception exception, String errorStr) {
        if (context == null) {
            return false;
        }
        boolean handled = false;
        if (exception != null && (exception instanceof VolleyError)) {
            handled = true;
            if (exception instanceof StarbabaServerError) {
                // This subtype supplies its own message instead of a resource string; a null or
                // blank message is caught by the fallback below.
                errorStr = exception.getMessage();
            } else if (exception instanceof TimeoutError) {
                errorStr = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (exception instanceof ServerError) {
                errorStr = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (exception instanceof ParseError) {
                errorStr = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (exception instanceof NetworkError) {
                errorStr = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (exception instanceof AuthFailureError) {
                errorStr = context.getString(R.string.sceneAdSdk_net_work_error);
            } else {
                errorStr = context.getString(R.string.sceneAdSdk_net_work_error);
            }
        }
        // Example: an IllegalStateException with a null errorStr reaches here unchanged, gets the
        // generic text and returns false. A TimeoutError gets the timeout text and returns true.
        if (errorStr == null || TextUtils.isEmpty(errorStr.trim())) {
            errorStr = context.getString(R.string.sceneAdSdk_net_work_error);
        }
        // Toasts must be shown on the main thread, so calls from other threads post the toast
        // instead. The final copy is needed because errorStr is reassigned and cannot be captured
        // by the inner class.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastHelper.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
        } else {
            final String text = errorStr;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastHelper.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return handled;
    }

    /**
     * 处理网络请求异常，
     *
     * @param context 上下文
     * @param body    json对象
     * @return true，已处理；false，未处理
     */
    public static boolean handleErrorObject(Context context, Object body) {
        Exception exception = null;
        // Any body that is not an Exception is treated as no exception, which gives the generic
        // toast and a false result.
        if (body != null && (body instanceof Exception)) {
            exception = (Exception) body;
        }
        return showErrorToast(context, exception, null);
    }

}
