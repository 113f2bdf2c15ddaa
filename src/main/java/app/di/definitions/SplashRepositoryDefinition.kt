package app.di.definitions

import app.feature.data.store.repository.SplashRepository
import com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored; the repository is built only from the ZSBRemoteDataSource resolved in
 * this scope.
 */
val splashRepositoryDefinition: Scope.(parameters: ParametersHolder) -> SplashRepository =
    { SplashRepository(get<ZSBRemoteDataSource>()) }
