package com.xmiles.sceneadsdk.base.net;

import lombok.Data;

/** Stand-in for the scene-ad SDK's base of server answer models: success flag and code. */
@Data
public class BaseModel {
    private boolean success;
    private int code;
}
