/*
 * Gives Koin a factory that builds a new ScheduleDataStore each time it is invoked; neither the
 * scope nor the parameters are used.
 */
package app.di.definitions

import app.feature.data.store.repository.ScheduleDataStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that creates a [ScheduleDataStore]. */
object ScheduleDataStoreDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): ScheduleDataStore {
        return ScheduleDataStore()
    }
}
