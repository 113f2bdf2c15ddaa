package com.jf.calendar.xinhua.ui.monthview.bean

import android.graphics.drawable.Drawable

/** A schedule bar's look: [faded], and [background] its background. */
class SDBScheduleBarStyle(val faded: Boolean, val background: Drawable)
