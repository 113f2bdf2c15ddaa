package calendar.module.memo.note.feature.label

typealias MonthViewFragment = app.memo.callback.CompleteNoteListener
