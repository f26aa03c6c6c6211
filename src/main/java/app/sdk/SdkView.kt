package app.sdk

/**
 * What an [SdkWebView] set up for the main screen; null from createView means it failed.
 */
class SdkView private constructor(val enabled: Boolean) {
    companion object {
        fun enabled(enabled: Boolean) = SdkView(enabled)

        /**
         * Same as enabled(false): a disabled view is still a result, unlike null.
         */
        fun empty() = SdkView(false)
    }
}
