package app.memo.callback.repository

import app.memo.callback.data.NoteStore
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

/** Writes one note into the stored list by its id. */
object NoteRepository {
    /** Replaces the stored note with the same id, or adds it when it is new. */
    fun updateNote(note: MXBJNoteDaoBean) {
        val notes = NoteStore.getNoteList()
        val index = notes.indexOfFirst { it.id == note.id }
        if (index >= 0) notes[index] = note else notes.add(note)
        NoteStore.saveNotes(notes)
    }

    /** Removes the stored note with this note's id. */
    fun deleteNote(note: MXBJNoteDaoBean) {
        NoteStore.saveNotes(NoteStore.getNoteList().filter { it.id != note.id })
    }
}
