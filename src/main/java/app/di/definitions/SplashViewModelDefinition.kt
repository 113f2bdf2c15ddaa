package app.di.definitions

import app.feature.data.store.repository.SplashRepository
import com.jf.calendar.xinhua.vm.ZSBSplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Depends on a SplashRepository in reach of this scope, such as one built by
 * splashRepositoryDefinition.
 */
val splashViewModelDefinition: Scope.(parameters: ParametersHolder) -> ZSBSplashViewModel =
    { ZSBSplashViewModel(get<SplashRepository>()) }
