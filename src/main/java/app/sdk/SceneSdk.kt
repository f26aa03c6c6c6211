package app.sdk

import app.sdk.center.params.SdkParams

/**
 * Sdk接口
 */
interface SceneSdk {
    /** SDK名称 */
    val name: String
    /** 是否支持 */
    fun isSupported(scene: String): Boolean
    /** 运行Sdk */
    fun runScene(scene: String, configs: SdkParams?): Boolean
}
