package app.calendar.month.schedule.project.select.dialog

import androidx.fragment.app.Fragment
import app.calendar.month.schedule.util.ConfirmedAction

/** A fragment whose confirmed action (ProjectDialogLauncher) runs confirmedAction. */
abstract class HostFragment : Fragment() {
    var confirmedAction: ConfirmedAction.Callback? = null
}
