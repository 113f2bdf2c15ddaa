package u43bu44cu44cu440u439.u44cu44cu44cu43b

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import common.utils.ToastUtils
import kotlin.reflect.KClass
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

object u44cu44cu439u43bu43bu440u440 {
    /** Shows a short message. */
    fun лйььр(text: String) = ToastUtils.showToast(text)

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    /** The Koin-made view model of class [clazz], kept in [owner]'s view-model store. */
    fun <T : ViewModel> рьр暦л暦р(owner: Fragment, clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T {
        val factory = getViewModelFactory({ ViewModelOwner.from(owner, owner) }, clazz, qualifier, parameters, null, owner.getKoinScope())
        return ViewModelProvider(owner, factory).get(clazz.java)
    }

    /** Gate before a schedule is saved: runs the block for the activity. */
    fun ьрйййрьлйь(activity: android.app.Activity, block: () -> Unit) = block()

    /** The dialog's placement slot: shown only when something was put into it. */
    fun л暦ььь暦л(activity: android.app.Activity, parent: android.widget.FrameLayout) = common.util.AppUtils.bindLayout(activity, parent)
}
