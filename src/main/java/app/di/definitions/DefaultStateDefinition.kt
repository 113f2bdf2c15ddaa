package app.di.definitions

import app.feature.data.store.repository.local.StoreLocalSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that creates a [StoreLocalSource]. */
object DefaultStateDefinition : (Scope, ParametersHolder) -> Any {
    /**
     * Narrowing the return type from Any lets direct callers get StoreLocalSource without a cast.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): StoreLocalSource {
        return StoreLocalSource()
    }
}
