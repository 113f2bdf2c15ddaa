package app.memo.callback.reminder

typealias FeedbackRepository = app.memo.callback.repository.FeedbackRepository
