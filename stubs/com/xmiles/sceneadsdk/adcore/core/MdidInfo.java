package com.xmiles.sceneadsdk.adcore.core;

import lombok.Data;

/**
 * Stand-in for the scene-ad SDK's device-id bean: the ids the app sets on the analytics reporter.
 */
@Data
public class MdidInfo {
    private String deviceid;
    private String oaid;
    private String vaid;
    private String aaid;
    private String udid;
}
