package app.core.module.main.ui.memo.data

typealias NoteDataHelper = app.memo.callback.data.FeedbackRepository
