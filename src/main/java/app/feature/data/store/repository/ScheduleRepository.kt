package app.feature.data.store.repository

typealias ScheduleRepository = SplashRemoteDataSourceHolder
