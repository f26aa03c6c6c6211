package com.xmiles.sceneadsdk.base.beans.wx;

/** Stand-in for the scene-ad SDK's login callback: the login result, or null when login failed. */
public interface IWxCallback {
    void loginCallback(UserLoginResult result);
}
