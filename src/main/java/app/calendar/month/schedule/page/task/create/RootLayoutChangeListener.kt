package app.calendar.month.schedule.page.task.create

import android.graphics.Rect
import android.view.View

/** Tracks whether the soft keyboard covers part of the dialog's root (more than a quarter of it). */
class RootLayoutChangeListener(private val dialog: CreateTaskDialog) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        val visible = Rect()
        v.getWindowVisibleDisplayFrame(visible)
        dialog.isKeyboardVisible = v.rootView.height - visible.bottom > v.rootView.height / 4
    }
}
