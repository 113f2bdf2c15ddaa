package u43bu44cu44cu440u439.u44cu44cu44cu43b

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getStateViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

object u44cu44cu439u43bu43bu440u440 {
    /** The Koin view model of class [clazz] for [owner]. */
    fun <T : ViewModel> рьр暦л暦р(owner: Fragment, clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
        owner.getStateViewModel(qualifier, clazz, parameters = parameters)
}
