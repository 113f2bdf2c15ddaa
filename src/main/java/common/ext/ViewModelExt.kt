/*
 * Creates or reuses a view model for a fragment through Koin: a Koin factory resolves clazz, with
 * the given qualifier and parameters, from the fragment's Koin scope.
 */
package common.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** The Koin-made view model of class [clazz], kept in [owner]'s view-model store. */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
fun <T : ViewModel> getKoinViewModel(owner: Fragment, clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T {
    val factory = getViewModelFactory({ ViewModelOwner.from(owner, owner) }, clazz, qualifier, parameters, null, owner.getKoinScope())
    // ViewModelProvider keeps the instance in the fragment's store, so repeated calls for the same
    // class return the same object while that store lives.
    return ViewModelProvider(owner, factory).get(clazz.java)
}
