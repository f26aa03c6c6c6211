package com.xmiles.sceneadsdk.adcore.global;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the scene-ad SDK's process list: the ":suffix" names of the SDK's own extra
 * processes. This app declares none.
 */
public interface IProcess {
    List<String> a = Collections.emptyList();
}
