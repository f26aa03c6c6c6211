package com.xmiles.sceneadsdk.adcore.logout;

/** Stand-in for the scene-ad SDK's logout-hint type, which the params only name as a class. */
public interface IBeforeLogoutHint {
}
