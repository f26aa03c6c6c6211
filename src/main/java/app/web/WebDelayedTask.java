/*
 * Runnable that shows the activity's toast message through ToastUtils. The message is read when
 * the task runs, not when it is created.
 */
package app.web;

import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;

import app.webview.actionbar.ToastUtils;

public class WebDelayedTask implements Runnable{

    public final CommonWebViewActivity activity;

    public WebDelayedTask(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.show(CommonWebViewActivity.getToastMessage(activity));
    }
}
