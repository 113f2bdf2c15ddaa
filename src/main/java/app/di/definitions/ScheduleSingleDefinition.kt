package app.di.definitions

import app.feature.data.store.repository.ScheduleRepository
import app.feature.data.store.repository.model.ScheduleDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored; the repository is built only from the ScheduleDataSource resolved in
 * this scope.
 */
val scheduleSingleDefinition: Scope.(parameters: ParametersHolder) -> ScheduleRepository =
    { ScheduleRepository(get<ScheduleDataSource>()) }
