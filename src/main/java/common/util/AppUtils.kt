package common.util

import android.app.Activity
import android.content.Context
import com.androidx.utilcode.CoreAppActivityUtil

object AppUtils {
    /** Gate before the remark editor opens: runs the block for the activity. */
    fun showRemindSelectorDialog(activity: Activity, block: () -> Unit) = block()

    /** An in-app reminder dialog can be shown while one of the app's activities is open. */
    fun canShowDialog(context: Context): Boolean = CoreAppActivityUtil.getInstance().currentActivity() != null
}
