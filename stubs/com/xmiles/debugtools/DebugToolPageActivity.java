package com.xmiles.debugtools;

import android.app.Activity;

/**
 * Stand-in for the debug-tools library's list page (not served by any registry): an empty page,
 * since this app has no debug models to list.
 */
public class DebugToolPageActivity extends Activity {
}
