/*
 * Closes the popup, then opens a label picker given the note's current label. A
 * LabelSelectListener holding the note and fragment receives the choice so it can be applied.
 */
package com.jf.calendar.xinhua.ui.memo

import android.widget.PopupWindow

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

import app.memo.callback.dialog.SelectLabelDialog
import app.memo.callback.LabelSelectListener

class NoteLabelAction(
    private val popWindow: PopupWindow,
    private val fragment: MemoHomeFragmentMXBJ,
    private val bean: MXBJNoteDaoBean
) : () -> Unit {
    override fun invoke() {
        popWindow.dismiss()
        SelectLabelDialog(fragment.requireActivity(), bean.noteLabel).apply {
            listener = LabelSelectListener(bean, fragment)
        }.show()
    }
}
