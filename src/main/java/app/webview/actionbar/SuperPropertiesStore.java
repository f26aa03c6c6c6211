/*
 * Persists a JSON object of super properties as a string in the SENSORS_DATA_CONST preferences and
 * parses it again on every read.
 */
package app.webview.actionbar;

import android.text.TextUtils;

import app.scene.sdk.AnalyticsReporter;
import app.sdk.scene.base.util.prefs.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperPropertiesStore {
    private final PreferenceStore store =
            new PreferenceStore(AnalyticsReporter.getApplication(), "SENSORS_DATA_CONST");

    public JSONObject getSuperProperties() {
        String propertiesString = store.getString("SUPER_PROPERTIES");
        JSONObject returnProperties = null;
        // A missing or empty stored string gives a new empty object. A string that fails to parse
        // prints a stack trace and returns null.
        if (TextUtils.isEmpty(propertiesString)) {
            returnProperties = new JSONObject();
        } else {
            try {
                returnProperties = new JSONObject(propertiesString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnProperties;
    }

    public void setSuperProperties(JSONObject superPropertiesObject) {
        // The whole object replaces the stored string; a null argument throws when toString is
        // called.
        store.putString("SUPER_PROPERTIES", superPropertiesObject.toString());
    }
}
