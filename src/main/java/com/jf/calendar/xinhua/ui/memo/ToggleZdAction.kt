/*
 * Flips a note's pinned flag, stamps createTime with now, saves it, refreshes the fragment's list
 * and closes the popup, in that order.
 */
package com.jf.calendar.xinhua.ui.memo

import android.widget.PopupWindow
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import app.memo.callback.repository.NoteRepository

internal class ToggleZdAction(private val bean: MXBJNoteDaoBean, private val fragment: MemoHomeFragmentMXBJ, private val popWindow: PopupWindow) : Function0<Unit> {
    override fun invoke() {
        bean.isZD = !bean.isZD
        bean.createTime = System.currentTimeMillis()
        NoteRepository.updateNote(bean)
        MemoHomeFragmentMXBJ.refreshNoteList(fragment)
        popWindow.dismiss()
        }
}
