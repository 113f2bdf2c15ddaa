package app.core.module.main.utils

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object StatusBarUtils {
    /** Moves a page's top bar below the status bar. */
    fun addStatusBarPadding(activity: Activity, view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + ImmersionBar.getStatusBarHeight(activity), view.paddingRight, view.paddingBottom)
    }
}
