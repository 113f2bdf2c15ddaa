package app.core.impl.data.memo.callback.reminder

typealias ClearNotesCoroutine = app.memo.callback.reminder.NoteReminderDialog
