package app.sdk.center.params

/**
 * Key-value parameter store handed to every SDK's initialize.
 */
interface SdkParams {

    /**
     * 设置参数
     * @param key 参数的 Key
     * @param value 参数的值
     */
    fun setParam(key: String, value: Any?)

    /**
     * 获取参数值
     * @param key 参数的 Key
     * @param defaultVal 默认值
     * @return 要获取的参数值
     */
    fun getParam(key: String, defaultVal: Any? = null): Any?

}
