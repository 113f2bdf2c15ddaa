/*
 * Deletes every schedule row through the database DAO, then empties the note list and stores it
 * under "Note" with MMKV. If the schedule delete throws, the function returns before the notes are
 * touched.
 */
package mine.protect

import app.memo.callback.data.NoteStore
import common.utils.AppUtils.putValue
import com.google.gson.Gson
import com.jf.calendar.xinhua.dao.AppDatabase

suspend fun clearSchedulesAndNotes() {
    try {
        val appDatabase = AppDatabase.getInstance()
        val dao = appDatabase.getDao()
        dao.deleteAll()
    } catch (e: Exception) {
        return
    }
    // Errors while clearing notes are caught and ignored, and the schedule delete above stays
    // done.
    try {
        val noteJsonArray = NoteStore.getNoteList()
        val iterator = noteJsonArray.iterator()
        // Every note is removed, so the stored value ends up empty
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        if (noteJsonArray.isEmpty()) {
            putValue("Note", "")
        } else {
            val gson = Gson()
            val jsonString = gson.toJson(noteJsonArray)
            putValue("Note", jsonString)
        }
    } catch (e: Exception) {
    }
}
