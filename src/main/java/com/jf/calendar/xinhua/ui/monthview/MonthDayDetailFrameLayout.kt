package com.jf.calendar.xinhua.ui.monthview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/** Root of the day-detail dialog; reports each touch it dispatches and whether it was handled. */
class MonthDayDetailFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var onDispatch: ((MotionEvent, Boolean) -> Unit)? = null

    fun setDispatchTouchEvent(listener: (MotionEvent, Boolean) -> Unit) {
        onDispatch = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        onDispatch?.invoke(ev, handled)
        return handled
    }
}
