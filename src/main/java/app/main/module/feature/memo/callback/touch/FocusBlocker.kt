package app.main.module.feature.memo.callback.touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

object FocusBlocker {
    /** A checklist row that is touched outside its text keeps focus from its children. */
    @JvmStatic
    fun handleTouch(view: View, event: MotionEvent) {
        (view as ViewGroup).descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}
