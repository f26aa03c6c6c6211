/*
 * Runs an SDK once per named initialization scene and caches each scene's result, so later runs
 * reuse the stored result instead of initializing again. On a cache miss, runScene turns the name
 * into an InitializeScene and calls prepareScene, which registers with EventBus for ApplicationRun
 * or builds the activity for ActivityRun. It then asks the overridable createResult for a result
 * and stores it through publishResult. Once registered, the SDK answers IsSdkInitialized events
 * from its cache, and runOnMainThread only works after ActivityRun has set the activity.
 */
package app.sdk

import android.app.Activity
import android.util.Log
import app.event.Event
import app.event.EventBus
import app.event.EventHandler
import app.sdk.center.params.ActivityFactory
import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.sdk.InitializeScene

/**
 * SDK基类
 * 实现基本的初始化等功能
 * @param sdkName SDK名称
 */
open class BaseSceneSdk(private val sdkName: String) : SceneSdk, EventHandler {
    /** Activity */
    private var mainActivity: Activity? = null
    /** 初始化结果 */
    private val initResults: HashMap<String, SceneResult> = hashMapOf()

    /** SDK名称 */
    override val name: String get() = sdkName

    /** 判断场景是否支持 */
    open fun checkScene(scene: String): Boolean = true
    /** 创建结果 */
    @Throws(InvalidConfigException::class)
    open fun createResult(scene: InitializeScene, configs: SdkParams?): SceneResult? = null

    /** 初始化Sdk */
    private fun initializeScene(scene: String, configs: SdkParams?): SceneResult? {
        return try {
            // valueOf throws for a name that is not an InitializeScene constant, and the catch
            // below turns that into an error result.
            val runScene = InitializeScene.valueOf(scene)
            prepareScene(runScene, configs)
            createResult(runScene, configs)
        } catch (e: Exception) {
            Log.e(TAG, "initialize: initialize Sdk [$sdkName] error!", e)
            // The returned error result is published and cached by runScene, so later calls for
            // this scene return it without retrying.
            SceneResult.error("do initialize exception =>${e.message}")
        }
    }
    /** 获取初始化结果 */
    private fun getResult(scene: String): SceneResult? {
        return initResults[scene]
    }
    /**
     * 准备场景
     * @param scene 场景
     */
    @Throws(InvalidConfigException::class)
    private fun prepareScene(scene: InitializeScene, configs: SdkParams?) {
        when (scene) {
            // Registration happens only here, so IsSdkInitialized queries are answered only after
            // the ApplicationRun scene has run.
            InitializeScene.ApplicationRun -> EventBus.register(this)
            InitializeScene.ActivityRun -> mainActivity = ActivityFactory(configs).create()
            else -> {}
        }
    }
    /** 回复初始化结果事件 */
    private fun replyInitResult(args: Event) {
        if (sdkName != args.optString("name")) return
        // An event with no scene looks up the empty key, which normally misses and goes to the
        // fallback below.
        var result = initResults[args.getString("scene", "")]
        // 未找到该场景的结果时，使用任一已有结果
        if (result == null && initResults.keys.size > 0) result = initResults[initResults.keys.first()]
        // With an empty cache the callback is never invoked.
        if (result != null) args.callback().onResult(result)
    }

    /**
     * 判断是否支持该功能
     * @param scene 场景
     * @return 是否支持
     */
    final override fun isSupported(scene: String): Boolean = checkScene(scene)
    /**
     * 运行SDK
     * @param scene 场景
     * @param configs 配置
     * @return 是否支持
     */
    override fun runScene(scene: String, configs: SdkParams?): Boolean {
        return when (val result = getResult(scene)) {
            null -> {
                val initResult = initializeScene(scene, configs)
                // A null result, which is the default from createResult, is not stored and counts
                // as success, so each later call runs initialization again.
                if (initResult != null) {
                    publishResult(scene, initResult)
                    initResult.isAvailable()
                } else true
            }
            else -> result.isAvailable()
        }
    }
    /** 事件处理器 */
    override fun handleEvent(args: Event) {
        when (args.name()) { "CommonSdkEvents.IsSdkInitialized" -> replyInitResult(args) }
    }
    /**
     * 在主线程运行
     * @param runnable 运行代码
     */
    fun runOnMainThread(runnable: Runnable) {
        // The runnable is silently dropped while no activity has been created.
        try { mainActivity?.runOnUiThread(runnable) } catch (e: Exception) {
            Log.e(TAG, "runOnUiThread: error in sdk", e)
        }
    }
    /**
     * 发送SDK初始化结果
     * @param scene 场景
     * @param result 结果
     */
    fun publishResult(scene: String, result: SceneResult) {
        val old = initResults[scene]
        initResults[scene] = result
        // For example, an error followed by a success dispatches SdkInitialized, while a success
        // followed by another success does not.
        if ((old == null || !old.isSuccess()) && result.isSuccess())
            dispatchEvent(Event("CommonSdkEvents.SdkInitialized", mapOf(
                "sdkName" to sdkName,
                "scene" to scene
            )))
    }
    /** 分发事件 */
    fun dispatchEvent(event: Event) = EventBus.dispatch(event)

    companion object {
        /** 日志TAG */
        const val TAG = "CommonSdk"
    }
}
