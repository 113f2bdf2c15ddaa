/*
 * Returns the resource id of the AppTheme style, the only theme it offers.
 */
package base.lib.common.ui

import com.jf.calendar.xinhua.R

object ThemeManager {
    fun themeResId(): Int = R.style.AppTheme
}
