/*
 * Back-button handler for CommonWebViewActivity. It steps back in the WebView history when
 * possible and notifies the activity through onBackNavigated; otherwise it finishes the activity.
 */
package app.web;

import android.view.View;

import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;

public class WebBackClickListener implements View.OnClickListener {
    public final CommonWebViewActivity activity;

    public WebBackClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a WebView the click is ignored; the activity is not closed.
        if (CommonWebViewActivity.getWebView(activity) == null) {
            return;
        }
        if (CommonWebViewActivity.getWebView(activity).canGoBack()) {
            CommonWebViewActivity.getWebView(activity).goBack(); // goBack()表示返回WebView的上一页面
            CommonWebViewActivity.onBackNavigated(activity);
        } else {
            activity.finish();
        }
    }
}
