package com.xmiles.sceneadsdk.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the scene-ad SDK's web page activity (not served by any registry): a page that
 * shows one WebView and keeps the state the app's click listeners and tasks read and set (loading,
 * finished and timed-out flags, the message a delayed toast shows). It has no loading page or
 * dialog of its own, so hiding them changes nothing.
 */
public class CommonWebViewActivity extends Activity {
    private WebView webView;
    private String toastMessage;
    private boolean loading;
    private boolean loadingFinished;
    private boolean timedOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
    }

    public static WebView getWebView(CommonWebViewActivity activity) {
        return activity.webView;
    }

    /** Called after the back button stepped the WebView back a page; nothing follows here. */
    public static void onBackNavigated(CommonWebViewActivity activity) {
    }

    public static String getToastMessage(CommonWebViewActivity activity) {
        return activity.toastMessage;
    }

    public static boolean isLoading(CommonWebViewActivity activity) {
        return activity.loading;
    }

    public static String getLogTag(CommonWebViewActivity activity) {
        return activity.getClass().getSimpleName();
    }

    public static void setTimedOut(CommonWebViewActivity activity, boolean timedOut) {
        activity.timedOut = timedOut;
    }

    public static void setLoadingFinished(CommonWebViewActivity activity, boolean finished) {
        activity.loadingFinished = finished;
    }

    /** The page is no longer loading. */
    public static void resetPageState(CommonWebViewActivity activity) {
        activity.loading = false;
    }

    /** Called once a load timed out and its state is set; nothing follows here. */
    public static void onTimeoutHandled(CommonWebViewActivity activity) {
    }

    public void hideLoadingPage() {
    }

    public void hideLoadingDialog() {
    }
}
