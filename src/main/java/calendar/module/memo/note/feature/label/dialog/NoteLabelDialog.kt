package calendar.module.memo.note.feature.label.dialog

typealias NoteLabelDialog = app.memo.callback.dialog.SelectLabelDialog
