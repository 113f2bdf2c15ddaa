package app.di.definitions

import app.feature.data.store.repository.StoreRepository
import com.jf.calendar.xinhua.vm.ZSBFeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `viewModel` definition that builds [ZSBFeedbackViewModel] from the registered [StoreRepository]. */
object FeedbackViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): ZSBFeedbackViewModel {
        // StoreRepository is resolved when Koin creates the view model, so a missing definition
        // fails at that point.
        return ZSBFeedbackViewModel(repository = scope.get<StoreRepository>())
    }
}
