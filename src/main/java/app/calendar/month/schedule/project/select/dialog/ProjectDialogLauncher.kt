package app.calendar.month.schedule.project.select.dialog

import app.calendar.month.schedule.util.CoroutineBuilderHelper
import common.dialog.confirmGate

class ProjectDialogLauncher(val host: HostFragment) : CoroutineBuilderHelper.Callback {
    override fun run() {
        val activity = host.requireActivity()
        // The lambda skips run() when feedbackRepository is null.
        confirmGate(activity) { host.feedbackRepository?.run() }
    }
}
