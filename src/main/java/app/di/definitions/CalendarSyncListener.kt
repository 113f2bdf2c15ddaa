package app.di.definitions

import app.feature.data.store.repository.SyncRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that creates a [SyncRepository]. */
object CalendarSyncListener : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): SyncRepository {
        // Needs nothing from the scope; a single registration makes Koin call this once.
        return SyncRepository()
    }
}
