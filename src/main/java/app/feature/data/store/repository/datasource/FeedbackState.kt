package app.feature.data.store.repository.datasource

typealias FeedbackState = com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
