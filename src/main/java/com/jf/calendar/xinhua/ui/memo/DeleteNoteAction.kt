/*
 * Closes the popup menu, then opens a delete confirmation dialog for the note's item type. A
 * HomeDeleteNoteListener holding the note and fragment handles the user's choice.
 */
package com.jf.calendar.xinhua.ui.memo

import android.widget.PopupWindow

import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

import app.memo.callback.dialog.DeleteConfirmDialog
import app.memo.callback.HomeDeleteNoteListener

class DeleteNoteAction(
    private val popWindow: PopupWindow,
    private val fragment: MemoHomeFragmentMXBJ,
    private val bean: MXBJNoteDaoBean
) : () -> Unit {
    override fun invoke() {
        popWindow.dismiss()
        DeleteConfirmDialog(fragment.requireActivity(), bean.itemType).apply {
            listener = HomeDeleteNoteListener(bean, fragment)
        }.show()
    }
}
