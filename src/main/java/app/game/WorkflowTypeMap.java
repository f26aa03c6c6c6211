/*
 * Lookup table mapping WorkflowType to switch branch numbers: Url gives 1, Resource gives 2.
 */
package app.game;

import com.evdetia.gameshell.workflow.WorkflowType;

import kotlin.Metadata;

/**
 * Maps each WorkflowType ordinal to its branch index.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class WorkflowTypeMap {
    // Sized from values() at class load; unlisted types read 0 and fall to default.
    public static final int[] $SwitchMap$com$evdetia$gameshell$workflow$WorkflowType = new int[WorkflowType.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$workflow$WorkflowType[WorkflowType.Url.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$workflow$WorkflowType[WorkflowType.Resource.ordinal()] = 2;
    }
}
