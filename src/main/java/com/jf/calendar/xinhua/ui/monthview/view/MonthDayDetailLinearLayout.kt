package com.jf.calendar.xinhua.ui.monthview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The vertical list of a month page's week rows. */
class MonthDayDetailLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
