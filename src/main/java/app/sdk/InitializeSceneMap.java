/*
 * Lookup table mapping InitializeScene to switch branch numbers: ApplicationRun gives 1,
 * ActivityRun gives 2.
 */
package app.sdk;

import com.evdetia.gameshell.sdk.InitializeScene;

import kotlin.Metadata;

/**
 * Maps each InitializeScene ordinal to its branch index.
 */
@Metadata(bv = {1, 0, 3}, d1 = {}, d2 = {}, k = 3, mv = {1, 4, 0})
public final class InitializeSceneMap {
    // Indexed by ordinal(), so lookups follow the enum as loaded at runtime; other scenes read 0.
    public static final int[] $SwitchMap$com$evdetia$gameshell$sdk$InitializeScene = new int[InitializeScene.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$sdk$InitializeScene[InitializeScene.ApplicationRun.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$sdk$InitializeScene[InitializeScene.ActivityRun.ordinal()] = 2;
    }
}
