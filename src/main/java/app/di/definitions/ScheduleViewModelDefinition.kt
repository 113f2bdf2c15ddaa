package app.di.definitions

import app.feature.data.store.repository.ScheduleDataStore
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves ScheduleDataStore; get fails if that type has no definition.
 */
val scheduleViewModelDefinition: Scope.(parameters: ParametersHolder) -> ScheduleModelKJSX =
    { ScheduleModelKJSX(get<ScheduleDataStore>()) }
