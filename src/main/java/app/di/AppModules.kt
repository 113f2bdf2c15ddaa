/*
 * Lists the app's Koin module. Each entry maps a type to a definition function that receives the
 * scope and the call's parameters.
 */
package app.di

import app.di.definitions.ScheduleDataStoreDefinition
import app.di.definitions.RemoteDataSourceDefinition
import app.di.definitions.FeedbackViewModelDefinition
import app.di.definitions.RepositoryDefinition
import app.di.definitions.MainRepositoryDefinition
import app.di.definitions.mainViewModelDefinition
import app.di.definitions.splashRepositoryDefinition
import app.di.definitions.scheduleViewModelDefinition
import app.di.definitions.splashViewModelDefinition
import app.feature.data.store.repository.ScheduleDataStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The app's Koin definitions (app/di/definitions), started by ZSBMyApplication. */
val appModules: List<Module> = listOf(
    module {
        // single creates one shared instance on first request. Dependencies are looked up inside
        // the definitions when they run, so the order here does not matter.
        single { RemoteDataSourceDefinition(this, it) }
        single { RepositoryDefinition(this, it) }
        single { MainRepositoryDefinition(this, it) }
        viewModel { FeedbackViewModelDefinition(this, it) }
        // Registered under the ScheduleDataStore type, so consumers must ask for that type rather
        // than the concrete class.
        single<ScheduleDataStore> { ScheduleDataStoreDefinition(this, it) }
        // viewModel entries create an instance per ViewModel owner instead of one for the app.
        viewModel(definition = scheduleViewModelDefinition)
        single(definition = splashRepositoryDefinition)
        viewModel(definition = splashViewModelDefinition)
        viewModel(definition = mainViewModelDefinition)
    }
)
