package com.xmiles.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xmiles.debugtools.model.DebugModel;

/**
 * Stand-in for the debug-tools library's page of one debug model (not served by any registry): it
 * is started with the model's tag and shows nothing.
 */
public class DebugToolSecondPageActivity extends Activity {
    private static final String EXTRA_DEBUG_MODEL_TAG = "debugModelTag";

    public static void start(Context context, DebugModel model) {
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(EXTRA_DEBUG_MODEL_TAG, model.getDebugModelTag());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
