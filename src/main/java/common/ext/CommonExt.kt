package common.ext

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import core.common.base.base.utils.PrefsHolder
import java.util.Calendar

/** A string of the app's default preferences, "" when unset. */
fun getSpValue(key: String): String = PrefsHolder.getDefault().prefs.getString(key, null) ?: ""

/** Runs [block] while the activity is still in use. */
fun performAction(activity: Activity, block: (() -> Unit)?) {
    if (!activity.isFinishing) block?.invoke()
}

fun Fragment.showToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

/** "2024.3" or "2024.3.5" as [2024, 3] or [2024, 3, 5]. */
fun String.toDateInt(): IntArray = split(".").map { it.trim().toInt() }.toIntArray()

/** Today as [year, month 1-12, day]. */
fun todaySolarDate(): IntArray = Calendar.getInstance().let {
    intArrayOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DATE))
}

/** Pads the view's top by the status bar's height, for a layout drawn under the status bar. */
fun applyStatusBarPadding(activity: Activity, view: View) {
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
}
