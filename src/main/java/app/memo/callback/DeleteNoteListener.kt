/*
 * Once deletion is confirmed, removes the editor's current note, sends the event "delete_note" to
 * the shared status listener, then closes the editor.
 */
package app.memo.callback

import app.memo.callback.dialog.DeleteConfirmDialog
import app.memo.callback.repository.NoteRepository
import com.jf.calendar.xinhua.ui.memo.AddNoteOrListActivityMXBJ

class DeleteNoteListener(val activity: AddNoteOrListActivityMXBJ) : DeleteConfirmDialog.OnDeleteListener {
    override fun onDelete() {
       // 删除笔记
        NoteRepository.deleteNote(AddNoteOrListActivityMXBJ.QYNote)
        AddNoteOrListActivityMXBJ.listener?.onNoteStatusChanged("delete_note")// 通知监听器笔记已删除
        activity.finish()
    }

}
