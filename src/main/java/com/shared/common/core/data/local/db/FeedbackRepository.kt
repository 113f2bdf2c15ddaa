package com.shared.common.core.data.local.db

typealias FeedbackRepository = app.memo.callback.repository.NoteRepository
