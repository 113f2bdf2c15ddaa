package app.calendar.month.schedule.detail

import app.core.impl.data.net.ClickEvents

/** The dialog's add button: asks its host to open the create-schedule dialog. */
class AddScheduleClickListener(private val dialog: MonthViewDayDetailDialog) : ClickEvents.OnEvent {
    override fun fire() {
        dialog.addScheduleListener?.onAddSchedule()
    }
}
