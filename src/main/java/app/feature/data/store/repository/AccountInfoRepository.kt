package app.feature.data.store.repository

typealias AccountInfoRepository = MainRepository
