package com.jf.calendar.xinhua.ui.memo

import android.widget.PopupWindow

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

import calendar.module.memo.note.feature.label.dialog.ItemTypeDialog
import calendar.module.memo.note.feature.label.MonthViewFragment

class DeleteNoteAction(
    private val popWindow: PopupWindow,
    private val fragment: MemoHomeFragmentMXBJ,
    private val bean: MXBJNoteDaoBean
) : () -> Unit {
    /**
     * The popup is dismissed before the dialog opens. requireActivity throws if the fragment is
     * detached.
     */
    override fun invoke() {
        popWindow.dismiss()
        ItemTypeDialog(fragment.requireActivity(), bean.itemType).apply {
            listener = MonthViewFragment(bean, fragment)
        }.show()
    }
}
