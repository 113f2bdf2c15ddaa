package app.calendar.core.main.month.schedule.helper

import app.calendar.month.month.schedule.schedule.alarm.scheduleNextSchedule
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
object ScheduleHelper {
    /** A schedule just stored (with its new id): arms its reminder. */
    fun onScheduleSaved(schedule: SDBScheduleDaoBean) = scheduleNextSchedule(schedule)
}
