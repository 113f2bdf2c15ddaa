/*
 * Marks the note held by the reminder dialog as complete and saves it through NoteRepository on an
 * IO coroutine, then closes the dialog.
 */
package app.core.impl.data.memo.callback.reminder

import app.memo.callback.repository.NoteRepository
import app.memo.callback.reminder.NoteReminderDialog
import app.core.impl.data.net.ClickEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompleteNoteClickListener(private val dialog: NoteReminderDialog) : ClickEvents.OnEvent {
    override fun fire() {
        CoroutineScope(Dispatchers.IO).launch {
            // 标记为已完成并保存
            try {
                val noteBean = dialog.QYNote
                noteBean.isComplate = true
                NoteRepository.updateNote(noteBean)
            } catch (e: Exception) {
            }
        }
        // launch returns at once, so the dialog closes before the background save has finished.
        dialog.dismiss()
    }
}
