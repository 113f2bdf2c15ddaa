package app.feature.data.store.repository

import app.feature.data.store.repository.datasource.FeedbackState

/**
 * The parameter is not stored as a property, so the holder cannot use it after construction.
 */
class SplashRemoteDataSourceHolder(
    splashRemoteTDataSource: FeedbackState
)
