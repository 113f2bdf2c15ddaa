package calendar.module.memo.note.feature.label

typealias NoteLabelListener = app.memo.callback.LabelSelectListener
