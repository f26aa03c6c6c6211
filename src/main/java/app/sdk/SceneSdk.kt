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

    /** 初始化：不支持的场景视为成功 */
    fun initialize(scene: String, configs: SdkParams?): Boolean =
        !isSupported(scene) || runScene(scene, configs)

    /** 全部 SDK 初始化之后调用 */
    fun finishInitialize(scene: String): Boolean = true
}
