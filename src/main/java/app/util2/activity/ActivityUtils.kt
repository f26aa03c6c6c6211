package app.util2.activity

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils as UtilActivityUtils

/** Activity checks over the utility library's record of the app's activities. */
object ActivityUtils {
    /** Whether [activity] is the app's activity in front. */
    fun isTopActivity(activity: Activity): Boolean = UtilActivityUtils.getTopActivity() === activity
}
