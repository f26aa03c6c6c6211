package app.activity.attachment

import com.blankj.utilcode.util.Utils

/**
 * Initialises the utility library with the application once the main screen starts.
 */
class UtilsInitAttachment : Attachment() {
    override fun attach(): Boolean {
        // The attachment fails when it has not been given an activity.
        val activity = getActivity() ?: return false
        Utils.init(activity.application)
        return true
    }
}
