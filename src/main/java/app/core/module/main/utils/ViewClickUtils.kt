package app.core.module.main.utils

import android.view.View
import app.core.impl.data.net.ClickEvents

/** A click listener that lets through at most one click a second. */
object ViewClickUtils {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun setClick(view: View, listener: OnSingleClickListener) {
        ClickEvents.subscribeClicks(view) { listener.onSingleClick() }
    }
}
