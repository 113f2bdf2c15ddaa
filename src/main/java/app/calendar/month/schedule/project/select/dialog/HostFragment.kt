package app.calendar.month.schedule.project.select.dialog

import androidx.fragment.app.Fragment
import app.calendar.month.schedule.util.CoroutineBuilderHelper

/** A fragment whose confirmed action (ProjectDialogLauncher) runs feedbackRepository. */
abstract class HostFragment : Fragment() {
    var feedbackRepository: CoroutineBuilderHelper.Callback? = null
}
