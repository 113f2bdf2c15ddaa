package app.calendar.core.ui.month.schedule.repeat

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.core.impl.data.net.ClickEvents
import common.util.saveScheduleGate

internal class CreateScheduleAction(
    private val fragment: CreateTaskDialog
) : ClickEvents.OnEvent {
    override fun fire() {
        // The save runs only from this callback, and requireActivity throws if the fragment is
        // detached.
        saveScheduleGate(fragment.requireActivity()) {
            fragment.createSchedule()
        }
    }
}
