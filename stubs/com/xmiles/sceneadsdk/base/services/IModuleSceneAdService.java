package com.xmiles.sceneadsdk.base.services;

/** Stand-in for the scene-ad SDK's module service: the values the request parameters carry. */
public interface IModuleSceneAdService {
    int getNetMode();

    String getMidInfoDeviceId();

    String getOaId();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppVersionCode();

    int getAppPversionCode();
}
