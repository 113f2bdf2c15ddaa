/*
 * Routes the memo tab's actions: new note and new checklist go to actions that open the editor,
 * editing goes through OpenNoteAction with a one-item list at index 0, and relabelling opens
 * SelectLabelDialog with a LabelSelectListener that receives the note and the fragment.
 */
package com.jf.calendar.xinhua.ui.memo

import app.memo.callback.LabelSelectListener
import app.memo.callback.dialog.SelectLabelDialog
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

/** What the memo tab's buttons open. */
object MemoDialogs {
    fun showAddNote(fragment: MemoHomeFragmentMXBJ) = NewNoteAction(fragment).invoke()

    fun showAddList(fragment: MemoHomeFragmentMXBJ) = NewChecklistAction(fragment).invoke()

    fun showEditNote(fragment: MemoHomeFragmentMXBJ, note: MXBJNoteDaoBean) = OpenNoteAction(fragment, listOf(note), 0).invoke()

    fun showChangeLabel(fragment: MemoHomeFragmentMXBJ, note: MXBJNoteDaoBean) =
        SelectLabelDialog(fragment.requireActivity(), note.noteLabel).apply {
            listener = LabelSelectListener(note, fragment)
        }.show()
}
