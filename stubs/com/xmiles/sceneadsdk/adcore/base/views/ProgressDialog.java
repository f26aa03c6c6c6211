package com.xmiles.sceneadsdk.adcore.base.views;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Stand-in for the scene-ad SDK's loading dialog (not served by any registry): a dialog showing a
 * spinning progress bar.
 */
public class ProgressDialog extends AlertDialog {
    public ProgressDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
