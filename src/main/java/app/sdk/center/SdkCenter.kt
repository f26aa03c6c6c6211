package app.sdk.center

import android.util.Log
import app.sdk.SceneSdk
import app.sdk.center.params.SdkParams
import com.evdetia.gameshell.sdk.InitializeScene

/**
 * Registry of SDKs keyed by name, with a staged initialize: every SDK's initialize, then
 * onInitialize, then every SDK's finishInitialize, then onFinishInitialize.
 */
open class SdkCenter {
    companion object {
        private const val TAG = "SdkCenter"
    }

    private var params: SdkParams? = null
    /**
     * HashMap gives no iteration order, so SDKs must not rely on being initialized before or after
     * one another.
     */
    private val sdks = HashMap<String, SceneSdk>()

    /**
     * 添加一个 SDK 到集合里
     * @param newSdk 新的 SDK 对象
     */
    fun addSdk(newSdk: SceneSdk) {
        // A second SDK with the same name replaces the earlier one rather than being added beside
        // it.
        sdks[newSdk.name] = newSdk
    }

    /**
     * 获取参数对象
     * @return 当前的参数对象
     */
    fun getParams(): SdkParams? {
        return params
    }

    /**
     * 获取 SDK
     * @param sdkName SDK 名称
     * @return 获取一个 SDK 对象
     */
    fun getSdk(sdkName: String): SceneSdk? {
        return sdks[sdkName]
    }

    /**
     * 获取 SDK 对象
     * @param sdkName SDK 名称
     */
    inline fun <reified TSdkObject: SceneSdk> getSdkObject(sdkName: String): TSdkObject? {
        // Returns null both when the name is absent and when the SDK is not of the requested type.
        return getSdk(sdkName) as? TSdkObject
    }

    /**
     * 所有 SDK 初始化动作
     * @param scene 场景对象
     * @return 操作结果
     */
    fun initialize(scene: InitializeScene): Boolean {
        // 执行所有 SDK 的 initialize
        if (sdks.isNotEmpty()) {
            // The first SDK that fails stops the whole run; SDKs not yet visited are never
            // initialized and none get finishInitialize.
            for ( (_, sdk) in sdks) {
                // 执行 initialize
                val initialized = sdk.initialize(scene.name, params)
                if (! initialized) {
                    Log.e(TAG, "initialize: sdk initialize fail! sdkName=>[${sdk.name}] sceneName=>[${scene.name}], params=>[${params}]")
                    // 如果失败则退出
                    Log.e(TAG, "initialize: initialize sdk fail!")
                    return false
                }
            }
        }
        // 此方法初始化时调用，重写执行初始化时事件进行扩展
        if (! this.onInitialize()) {
            // 如果失败则退出
            Log.e(TAG, "initialize: on all sdk initialize handler fail!")
            return false
        }

        // 执行所有 SDK 的 finishInitialize
        if (sdks.isNotEmpty()) {
            // Only reached when every SDK initialized and onInitialize succeeded.
            for ( sdk in sdks.values) {
                if (! sdk.finishInitialize(scene.name)) {
                    // 如果失败则退出
                    Log.e(TAG, "initialize: initialize finish sdk fail!")
                    return false
                }
            }
        }
        // 此方法对象在初始化后时调用，重写执行初始化结束事件进行扩展
        if (! this.onFinishInitialize()) {
            Log.e(TAG, "initialize: on all sdk initialize finish handler fail!")
            return false
        }

        // 返回成功结果
        Log.d(TAG, "initialize: all sdk initialize finish success! count=>[${sdks.size}]")
        return true
    }

    /**
     * 根据 SDK 名称来移除 SDK
     * @param sdkName 要移除的名称
     */
    fun removeSdk(sdkName: String) {
        // Removing an absent name is a no-op.
        if (sdks.containsKey(sdkName)) {
            sdks.remove(sdkName)
        }
    }

    /**
     * 设置参数对象
     * @param params 新的参数对象
     */
    fun setParams(params: SdkParams) {
        this.params = params
    }

    /**
     * 当完成此对象的初始化时回调，
     * 此方法是可重写的，以便在子对象中处理相关的事件，
     * 此方法在所有 SDK 执行 initialize 之后、执行 finishInitialize 之前执行
     * @return 操作结果
     */
    open fun onInitialize(): Boolean {
        return true
    }

    /**
     * 当此对象全部 SDK 初始化完后所回调，
     * 此方法在全部 SDK 完后的初始化后执行
     * @return 操作结果
     */
    open fun onFinishInitialize(): Boolean {
        return true
    }
}
