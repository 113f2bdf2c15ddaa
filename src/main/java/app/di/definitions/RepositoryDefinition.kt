package app.di.definitions

import app.feature.data.store.repository.FeedbackRepository
import com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that builds [FeedbackRepository] from the registered [ZSBRemoteDataSource]. */
object RepositoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackRepository {
        // Resolves ZSBRemoteDataSource from this scope; resolution throws if no ZSBRemoteDataSource
        // definition is registered.
        return FeedbackRepository(feedbackRemoteDataSource = scope.get<ZSBRemoteDataSource>())
    }
}
