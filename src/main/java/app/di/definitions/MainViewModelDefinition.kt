/*
 * Supplies a Koin definition lambda that builds ZSBMainViewModel from the MainRepository resolved
 * in the calling scope.
 */
package app.di.definitions

import app.feature.data.store.repository.MainRepository
import com.jf.calendar.xinhua.vm.ZSBMainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored, and get fails if MainRepository has no definition in reach.
 */
val mainViewModelDefinition: Scope.(ParametersHolder) -> ZSBMainViewModel =
    { ZSBMainViewModel(get<MainRepository>()) }
