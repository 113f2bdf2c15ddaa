/*
 * After the user confirms, deletes a note chosen on the memo home screen, then passes the same
 * note to completeNote on that home fragment.
 */
package app.memo.callback

import app.memo.callback.dialog.DeleteConfirmDialog
import app.memo.callback.repository.NoteRepository
import com.jf.calendar.xinhua.ui.memo.MemoHomeFragmentMXBJ
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

class HomeDeleteNoteListener(val note: MXBJNoteDaoBean, val memoHome: MemoHomeFragmentMXBJ) : DeleteConfirmDialog.OnDeleteListener {
    override fun onDelete() {
        NoteRepository.deleteNote(note)
        MemoHomeFragmentMXBJ.completeNote(memoHome, note)
    }

}
