/*
 * Makes each click on the view call the listener's showDayDetail, ignoring the clicked view.
 */
package app.calendar.core.main.util

import android.view.View
import app.calendar.widget.DayCellHelper

object ClickUtil {
    fun setOnClickListener(view: View, listener: DayCellHelper.OnDayClickListener) {
        view.setOnClickListener { listener.showDayDetail() }
    }
}
