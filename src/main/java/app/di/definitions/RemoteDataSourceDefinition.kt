package app.di.definitions

import com.jf.calendar.xinhua.repository.datasource.ZSBRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin `single` definition that creates a [ZSBRemoteDataSource]. */
object RemoteDataSourceDefinition : (Scope, ParametersHolder) -> Any {
    /**
     * Narrowing the return type from Any lets direct callers get ZSBRemoteDataSource without a cast.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ZSBRemoteDataSource {
        return ZSBRemoteDataSource()
    }
}
