/*
 * Keeps a first-start flag in the SENSORS_DATA_CONST preferences.
 */
package app.webview.actionbar;

import app.scene.sdk.AnalyticsReporter;
import app.sdk.scene.base.util.prefs.PreferenceStore;

public class FirstStartStore {
    private final PreferenceStore store =
            new PreferenceStore(AnalyticsReporter.getApplication(), "SENSORS_DATA_CONST");
    public void setFirstStart(boolean isFirstStart) {
        store.putBoolean("KEY_FIRST_START", isFirstStart);
    }

    public boolean isFirstStart() {
        // The default is true, so a store that has never been written reads as a first start.
        return store.getBoolean("KEY_FIRST_START", true);
    }
}
