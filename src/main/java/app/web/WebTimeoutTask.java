/*
 * Runnable that ends a page load that has run too long. It marks the activity as timed out and
 * finished, resets the page state, hides both loading indicators and lets the activity react
 * through onTimeoutHandled.
 */
package app.web;

import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;

import app.sdk.scene.base.util.log.Logger;

public class WebTimeoutTask implements Runnable{

    public final CommonWebViewActivity activity;

    public WebTimeoutTask(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The warning is logged only while still loading, but the state changes below run either
        // way.
        if (CommonWebViewActivity.isLoading(activity)) {
            Logger.warn(CommonWebViewActivity.getLogTag(activity), "timeoutRunnable 超时");
        }
        CommonWebViewActivity.setTimedOut(activity, true);
        CommonWebViewActivity.setLoadingFinished(activity, true);
        CommonWebViewActivity.resetPageState(activity);
        activity.hideLoadingPage();
        activity.hideLoadingDialog();
        CommonWebViewActivity.onTimeoutHandled(activity);
    }
}
