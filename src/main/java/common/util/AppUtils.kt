package common.util

import android.app.ActivityManager
import android.content.Context
import core.common.base.base.utils.PrefsHolder

object AppUtils {
    /** Orders two times the way Long.compareTo does. */
    fun compareTime(first: Long, second: Long): Int = first.compareTo(second)

    fun getIntPref(key: String): Int = PrefsHolder.getDefault().prefs.getInt(key, 0)

    fun putIntPref(key: String, value: Int) {
        PrefsHolder.getDefault().prefs.edit().putInt(key, value).apply()
    }

    /** A reminder can be shown as a dialog while the app's process is in the foreground. */
    fun canShowDialog(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return am.runningAppProcesses?.any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } == true
    }
}
