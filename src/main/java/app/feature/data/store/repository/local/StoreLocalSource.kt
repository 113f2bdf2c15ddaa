package app.feature.data.store.repository.local

typealias StoreLocalSource = com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
