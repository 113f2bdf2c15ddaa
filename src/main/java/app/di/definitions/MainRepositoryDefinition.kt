package app.di.definitions

import app.feature.data.store.repository.MainRepository
import com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that builds [MainRepository] from the registered [ZSBRemoteDataSource]. */
object MainRepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): MainRepository {
        // ZSBRemoteDataSource is resolved from the scope when this runs, so its definition must be
        // registered by then.
        return MainRepository(mainDatasource = scope.get<ZSBRemoteDataSource>())
    }
}
