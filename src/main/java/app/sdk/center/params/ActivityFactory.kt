package app.sdk.center.params

import android.app.Activity

/**
 * Reads the main activity that the activity-start run puts in the SDK params.
 */
class ActivityFactory(private val configs: SdkParams?) {
    /**
     * Null when the params are missing or the value is not an Activity.
     */
    fun create(): Activity? = configs?.getParam("Common.Activity") as? Activity
}
