package app.di.definitions

import app.feature.data.store.repository.FeedbackRepository
import com.jf.calendar.xinhua.vm.ZSBFeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `viewModel` definition that builds [ZSBFeedbackViewModel] from the registered [FeedbackRepository]. */
object FeedbackViewModelDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): ZSBFeedbackViewModel {
        // FeedbackRepository is resolved when Koin creates the view model, so a missing definition
        // fails at that point.
        return ZSBFeedbackViewModel(repository = scope.get<FeedbackRepository>())
    }
}
