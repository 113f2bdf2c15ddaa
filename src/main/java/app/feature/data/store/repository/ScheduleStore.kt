package app.feature.data.store.repository

typealias ScheduleStore = MainRepository
