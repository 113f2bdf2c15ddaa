package app.feedback.model.local.dao

typealias AppDao = app.feedback.model.FeedbackRepository
