package app.core.impl.data.memo.callback.reminder

import app.core.impl.data.memo.callback.db.NoteRepository
import app.core.impl.data.net.ClickEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearNotesClickListener(private val clearNotes: ClearNotesCoroutine) : ClickEvents.ClickListener {
    override fun onClick() {
        // Dismissal does not wait for this save; any failure, even a null noteBean, is swallowed
        // and leaves the note unsaved.
        CoroutineScope(Dispatchers.IO).launch {
            // 标记为已完成并保存
            try {
                val noteBean = clearNotes.noteBean!!
                noteBean.complate = true
                NoteRepository.update(noteBean)
            } catch (e: Exception) {
            }
        }
        clearNotes.dismiss()
    }
}
