/*
 * Stores the last pause time in preferences and keeps an in-memory copy to avoid repeated reads.
 */
package app.webview.actionbar;

import app.scene.sdk.AnalyticsReporter;
import app.sdk.scene.base.util.prefs.PreferenceStore;

public class PausedTimeStore {
    private final PreferenceStore store =
            new PreferenceStore(AnalyticsReporter.getApplication(), "SENSORS_DATA_CONST");
    private long lastPausedTime = 0;

    public long getLastPausedTime() {
        // Preferences are re-read only when now is more than 30 seconds past the cached time. For
        // example, a value of 10000 ms is served from memory until now exceeds 40000 ms. The
        // initial 0 forces a read on first use.
        if (System.currentTimeMillis() - lastPausedTime > 30000L) {
            lastPausedTime = store.getLong("app_paused_time");
        }
        return lastPausedTime;
    }

    public void setLastPausedTime(long lastPausedTime) {
        store.putLong("app_paused_time", lastPausedTime);
        this.lastPausedTime = lastPausedTime;
    }
}
