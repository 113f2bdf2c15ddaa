package com.jf.calendar.xinhua.ui.memo

typealias FeedbackState = app.memo.callback.NoteStatusListener
