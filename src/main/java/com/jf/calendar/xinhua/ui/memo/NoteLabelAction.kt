package com.jf.calendar.xinhua.ui.memo

import android.widget.PopupWindow

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

import calendar.module.memo.note.feature.label.dialog.NoteLabelDialog
import calendar.module.memo.note.feature.label.NoteLabelListener

class NoteLabelAction(
    private val popWindow: PopupWindow,
    private val fragment: MemoHomeFragmentMXBJ,
    private val bean: MXBJNoteDaoBean
) : () -> Unit {
    /**
     * The popup is dismissed first, then the label dialog opens with the note's current label.
     */
    override fun invoke() {
        popWindow.dismiss()
        NoteLabelDialog(fragment.requireActivity(), bean.noteLabel).apply {
            listener = NoteLabelListener(bean, fragment)
        }.show()
    }
}
