package app.di

import app.di.definitions.CalendarSyncListener
import app.di.definitions.scheduleViewModelDefinition
import app.feature.data.store.repository.ScheduleDataStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Koin definitions (app/di/definitions), started by ZSBMyApplication. */
val appModules: List<Module> = listOf(
    module {
        single<ScheduleDataStore> { CalendarSyncListener(this, it) as ScheduleDataStore }
        viewModel(definition = scheduleViewModelDefinition)
    }
)
