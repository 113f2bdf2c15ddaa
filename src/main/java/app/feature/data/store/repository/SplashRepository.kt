/*
 * Takes a remote data source at construction and declares no body or members.
 */
package app.feature.data.store.repository

import com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource

class SplashRepository(
    splashRemoteDataSource: ZSBRemoteDataSource
)
