package common.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.androidx.utilcode.CoreAppActivityUtil
import com.umeng.analytics.MobclickAgent
import core.common.base.base.utils.PrefsHolder
import java.util.Calendar

object AppUtils {
    /** Orders two times the way Long.compareTo does. */
    fun compareTime(first: Long, second: Long): Int = first.compareTo(second)

    fun getIntPref(key: String): Int = PrefsHolder.getDefault().prefs.getInt(key, 0)

    fun putIntPref(key: String, value: Int) {
        PrefsHolder.getDefault().prefs.edit().putInt(key, value).apply()
    }

    /** Gate before the remark editor opens: runs the block for the activity. */
    fun remarkEditorGate(activity: Activity, block: () -> Unit) = block()

    /** An in-app reminder dialog can be shown while one of the app's activities is open. */
    fun canShowDialog(context: Context): Boolean = CoreAppActivityUtil.getInstance().currentActivity() != null

    fun putString(key: String, value: String?) {
        PrefsHolder.getDefault().prefs.edit().putString(key, value).apply()
    }

    fun getStringValue(key: String): String? = PrefsHolder.getDefault().prefs.getString(key, null)

    fun isEmptyString(value: String?): Boolean = value.isNullOrEmpty()

    /** Shows a tip over the container's content; a tap dismisses it. */
    fun showGuide(activity: Activity, container: FrameLayout) {
        val tip = TextView(activity)
        tip.text = "点击节气查看详情"
        tip.setTextColor(Color.WHITE)
        tip.setBackgroundColor(-0x67000000)
        tip.gravity = android.view.Gravity.CENTER
        tip.setOnClickListener { container.removeView(tip) }
        container.addView(tip, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /** The placement shows only when something was put into it. */
    fun bindLayout(activity: Activity, container: FrameLayout) {
        container.visibility = if (container.childCount > 0) View.VISIBLE else View.GONE
    }

    /** Reports a tap on the date picker to analytics, then runs [block]. */
    fun logEvent(activity: Activity, block: () -> Unit) {
        MobclickAgent.onEvent(activity, "date_picker")
        block()
    }

    /** The weekday of a date, 周日 to 周六. */
    fun weekOf(year: Int, month: Int, day: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        return "周" + "日一二三四五六"[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }
}
