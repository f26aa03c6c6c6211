/*
 * Gets the shared DebugToolManager and empties its model list, returning it so addModel calls can
 * be chained.
 */
package debugtool.core;

import android.content.Context;

public class DebugToolBuilder {

    public static DebugToolManager resetManager(Context context) {
        return DebugToolManager.getInstance(context).clearModels();
    }
}
