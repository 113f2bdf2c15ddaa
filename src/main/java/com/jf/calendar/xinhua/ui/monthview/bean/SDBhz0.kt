package com.jf.calendar.xinhua.ui.monthview.bean

import android.graphics.drawable.Drawable

/** A schedule bar's look: [a] faded, [b] its background. */
class SDBhz0(val a: Boolean, val b: Drawable)
