package app.calendar.month.schedule.project.select.dialog

import app.calendar.month.schedule.util.ConfirmedAction
import common.dialog.confirmGate

class ProjectDialogLauncher(val host: HostFragment) : ConfirmedAction.Callback {
    override fun run() {
        val activity = host.requireActivity()
        // The lambda skips run() when confirmedAction is null.
        confirmGate(activity) { host.confirmedAction?.run() }
    }
}
