package app.feature.data.store.repository

typealias StoreRepository = FeedbackRepository
