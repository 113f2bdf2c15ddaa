package app.di.definitions

import app.feature.data.store.repository.AccountInfoRepository
import app.feature.data.store.repository.local.StoreLocalSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that builds [AccountInfoRepository] from the registered [StoreLocalSource]. */
object ViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountInfoRepository {
        // StoreLocalSource is resolved from the scope when this runs, so its definition must be
        // registered by then.
        return AccountInfoRepository(mainDatasource = scope.get<StoreLocalSource>())
    }
}
