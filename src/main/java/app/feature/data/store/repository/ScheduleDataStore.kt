package app.feature.data.store.repository

typealias ScheduleDataStore = DatabaseHolder
typealias SyncRepository = DatabaseHolder
