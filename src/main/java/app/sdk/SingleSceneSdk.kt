/*
 * Narrows BaseSceneSdk to a single InitializeScene whose result comes from createInitResult, while
 * other scenes get the base behaviour. setInitResult lets a subclass publish a late result for
 * that scene, for example from an asynchronous callback.
 */
package app.sdk

import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.sdk.InitializeScene

abstract class SingleSceneSdk(sdkName: String, private val initScene: InitializeScene): BaseSceneSdk(sdkName) {

    /** 创建初始化结果 */
    @Throws(InvalidConfigException::class)
    abstract fun createInitResult(configs: SdkParams?): SceneResult?

    /** 检查SDK初始化是否成功 */
    open fun checkInitialized(): Boolean = true

    @Throws(InvalidConfigException::class)
    final override fun createResult(scene: InitializeScene, configs: SdkParams?): SceneResult? {
        // A null from createInitResult is treated as success, so the init scene always gets a
        // result that is cached.
        return if (scene == initScene) (createInitResult(configs) ?: SceneResult.success())
        else super.createResult(scene, configs)
    }

    final override fun checkScene(scene: String): Boolean {
        // An unknown scene name makes valueOf throw, and nothing here catches it, so the exception
        // reaches the isSupported caller.
        return if (!super.checkScene(scene)) false
        else if (InitializeScene.valueOf(scene) != initScene) true
        else checkInitialized()
    }

    /**
     * 发布初始化结果
     * @param isSuccess 是否初始化成功
     * @param message 错误消息
     */
    fun setInitResult(isSuccess: Boolean, message: String = "") {
        val result = SceneResult.create(isSuccess, message)
        // The result is stored under the enum name, which is the same key runScene uses, so it
        // replaces any cached result.
        publishResult(initScene.name, result)
    }
}
