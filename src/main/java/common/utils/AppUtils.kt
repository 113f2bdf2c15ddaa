package common.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.tencent.mmkv.MMKV
import core.common.base.base.utils.PrefsHolder

object AppUtils {
    /** The page's banner slot: this build has no ad provider, so the slot is left out of the page. */
    fun bindContainer(activity: Activity, container: FrameLayout) {
        container.removeAllViews()
        container.visibility = View.GONE
    }

    fun versionName(): String = ZSBMyApplication.context.let {
        it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: ""
    }

    /** Runs [block] only while the user's consent to the agreements stands (the app has no other sign-in). */
    fun checkLogin(activity: Activity, block: () -> Unit) {
        if (PrefsHolder.getPrefs("app_config").prefs.getBoolean("agreement_status", false)) block()
    }

    fun setCheckListener(view: View, block: () -> Unit) {
        view.setOnClickListener { block() }
    }

    fun putValue(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun dp2px(dp: Float): Int = (dp * ZSBMyApplication.context.resources.displayMetrics.density + 0.5f).toInt()
}
