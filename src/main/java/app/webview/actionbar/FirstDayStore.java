/*
 * Reads and writes one string, the first-day value, in the SENSORS_DATA_CONST preferences of the
 * application taken from AnalyticsReporter.
 */
package app.webview.actionbar;

import app.scene.sdk.AnalyticsReporter;
import app.sdk.scene.base.util.prefs.PreferenceStore;

public class FirstDayStore {
    private final PreferenceStore store =
            new PreferenceStore(AnalyticsReporter.getApplication(), "SENSORS_DATA_CONST");

    public String getFirstDay() {
        // No default is given here, so a missing key returns whatever getString yields for it.
        return store.getString("KEY_FIRST_DAY");
    }

    public void setFirstDay(String firstDay) {
        store.putString("KEY_FIRST_DAY", firstDay);
    }
}
