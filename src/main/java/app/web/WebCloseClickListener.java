/*
 * Click handler that finishes the given CommonWebViewActivity at once, without stepping back
 * through WebView history as WebBackClickListener does.
 */
package app.web;

import android.view.View;

import com.xmiles.sceneadsdk.adcore.web.CommonWebViewActivity;

public class WebCloseClickListener implements View.OnClickListener{

    public final CommonWebViewActivity activity;

    public WebCloseClickListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
