package com.xmiles.sceneadsdk.base.common.account;

/** Stand-in for the scene-ad SDK's coin bean, which the app only names as a type. */
public class CoinBean {
}
