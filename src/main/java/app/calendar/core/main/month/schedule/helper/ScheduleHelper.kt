package app.calendar.core.main.month.schedule.helper

import app.calendar.month.month.schedule.schedule.alarm.scheduleNextSchedule
import app.feedback.model.ScheduleDaoBean

object ScheduleHelper {
    /** A schedule just stored (with its new id): arms its reminder. */
    fun onScheduleSaved(schedule: ScheduleDaoBean) = scheduleNextSchedule(schedule)
}
