/*
 * Process-wide registry of debug models that also opens the debug screens. Models live in two
 * independent collections: an ordered list, filled by addModel and used by openDebugPage, and a
 * tag map, filled by putModel and read by getModelByTag. clearModels empties only the list.
 */
package debugtool.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xmiles.debugtools.DebugToolPageActivity;
import com.xmiles.debugtools.DebugToolSecondPageActivity;
import com.xmiles.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugToolManager {

    private static volatile DebugToolManager instance;

    private Context context;
    private List<DebugModel> models;
    private HashMap<Long, DebugModel> modelsByTag;

    private DebugToolManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        models = new ArrayList<>();
        modelsByTag = new HashMap<>();
    }

    public static DebugToolManager getInstance(Context context) {
        // Double-checked locking on the volatile field creates a single instance; the context
        // passed on later calls is ignored.
        if (instance == null) {
            synchronized (DebugToolManager.class) {
                if (instance == null) {
                    instance = new DebugToolManager(context);
                }
            }
        }
        return instance;
    }

    public void putModel(DebugModel model) {
        modelsByTag.put(model.getDebugModelTag(), model);
    }

    public DebugToolManager addModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public DebugToolManager clearModels() {
        models.clear();
        return this;
    }

    public DebugModel getModelByTag(long tag) {
        // A tag missing from the map gives null.
        if (modelsByTag.containsKey(tag)) {
            return modelsByTag.get(tag);
        }
        return null;
    }

    public List<DebugModel> getModels() {
        return models;
    }

    public void openDebugPage() {
        DebugToolManager modelManager = DebugToolManager.getInstance(context);
        List<DebugModel> models = modelManager.getModels();
        // With exactly one model, its detail page opens directly; zero or several models open the
        // list page.
        if (models.size() == 1) {
            DebugToolSecondPageActivity.start(context, models.get(0));
        } else {
            Intent intent = new Intent(context, DebugToolPageActivity.class);
            // The stored context is the application context, so NEW_TASK is added, which Android
            // requires when starting an activity from outside an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
