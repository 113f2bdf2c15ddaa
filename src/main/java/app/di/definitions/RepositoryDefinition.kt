package app.di.definitions

import app.feature.data.store.repository.StoreRepository
import app.feature.data.store.repository.local.StoreLocalSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that builds [StoreRepository] from the registered [StoreLocalSource]. */
object RepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): StoreRepository {
        // Resolves StoreLocalSource from this scope; resolution throws if no StoreLocalSource
        // definition is registered.
        return StoreRepository(feedbackRemoteTDataSource = scope.get<StoreLocalSource>())
    }
}
