package app.feature.data.store.repository

import app.feature.data.store.repository.datasource.FeedbackState

/**
 * The parameter is not stored as a property, so the class cannot use it after construction.
 */
class MainRepository(mainDatasource: FeedbackState)
