package app.feature.data.store.repository.model

typealias ScheduleDataSource = com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
