package com.xmiles.sceneadsdk.sensorsdata;

/**
 * Stand-in for the scene-ad SDK's inner statistics start steps; the app's own analytics client
 * (app.analytics.SensorsDataApi) does the tracking here, so these do nothing.
 */
public final class StatisticsDataAUtils {
    private StatisticsDataAUtils() {
    }

    public static void d() {
    }

    public static void f() {
    }
}
