package com.xmiles.sceneadsdk.base.common.account;

/** Stand-in for the scene-ad SDK's user-info bean, which the app only names as a type. */
public class UserInfoBean {
}
