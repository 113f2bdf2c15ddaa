/*
 * Callback that receives note status changes as event strings, such as "delete_note".
 */
package app.memo.callback

interface NoteStatusListener {
    fun onNoteStatusChanged(event: String)
}
