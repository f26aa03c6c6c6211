package app.sdk

/**
 * The outcome of running an SDK for a scene. `SdkResult` and `InitResult` are the same type.
 */
class SceneResult private constructor(
    private val success: Boolean,
    val message: String,
    val error: Throwable? = null
) {
    fun isSuccess() = success

    /** Whether the SDK can be used after this run. */
    fun isAvailable() = success

    /**
     * The error is left out of toString; read [error] for the cause.
     */
    override fun toString() = "SceneResult(success=$success, message=$message)"

    companion object {
        fun success(message: String = "") = SceneResult(true, message)

        fun error(message: String) = SceneResult(false, message)

        fun fail(message: String) = error(message)

        /**
         * The only factory that keeps a cause; the others leave [error] null.
         */
        fun fail(error: Throwable, message: String) = SceneResult(false, message, error)

        fun create(isSuccess: Boolean, message: String = "") = SceneResult(isSuccess, message)
    }
}

typealias SdkResult = SceneResult
typealias InitResult = SceneResult
