package calendar.module.memo.note.feature.label.dialog

typealias ItemTypeDialog = app.memo.callback.dialog.DeleteConfirmDialog
