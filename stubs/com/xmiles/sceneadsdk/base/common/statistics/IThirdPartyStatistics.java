package com.xmiles.sceneadsdk.base.common.statistics;

/** Stand-in for the scene-ad SDK's third-party statistics type, which the params only name as a class. */
public interface IThirdPartyStatistics {
}
