package app.bridge

import app.bridge.config.BridgeConfig

/**
 * 可配置对象
 */
abstract class ConfigurableBridge: JsBridgeInterface {
    // Bridge配置
    lateinit var configs: BridgeConfig

    /**
     * 初始化Bridge对象
     */
    override fun initialize(): Boolean {
        // A false result from the config hook stops initialization before onInitialize runs;
        // configs must be set first or lateinit throws.
        if (!onConfigsLoaded(configs)) {
            return false
        }

        // 调用Bridge初始化方法
        return onInitialize()
    }

    /**
     * 配置加载完成
     */
    open fun onConfigsLoaded(configs: BridgeConfig): Boolean {
        return true
    }

    /**
     * 初始化时回调
     */
    open fun onInitialize(): Boolean {
        return true
    }
}
