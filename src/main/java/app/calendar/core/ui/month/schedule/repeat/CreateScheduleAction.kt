package app.calendar.core.ui.month.schedule.repeat

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.core.impl.data.net.ClickEvents
import u43bu44cu44cu440u439.u44cu44cu44cu43b.u44cu44cu439u43bu43bu440u440

internal class CreateScheduleAction(
    private val fragment: CreateTaskDialog
) : ClickEvents.OnEvent {
    override fun fire() {
        // The save runs only from this callback, and requireActivity throws if the fragment is
        // detached.
        u44cu44cu439u43bu43bu440u440.ьрйййрьлйь(fragment.requireActivity()) {
            fragment.createSchedule()
        }
    }
}
