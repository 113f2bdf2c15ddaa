package app.calendar.core.ui.month.schedule.repeat

import app.calendar.core.ui.action.CoroutineBuilderHelper
import u43bu44cu44cu440u439.u44cu44cu44cu43b.u44cu44cu439u43bu43bu440u440

internal class OpenCreateTaskAction(
    private val fragment: CreateTaskDialog
) : CoroutineBuilderHelper.DatabaseHolder {
    override fun execute() {
        // The create-task dialog opens only from this callback, and requireActivity throws if the
        // fragment is detached.
        u44cu44cu439u43bu43bu440u440.ьрйййрьлйь(fragment.requireActivity()) {
            CreateTaskDialog.openCreateTask(fragment)
        }
    }
}
