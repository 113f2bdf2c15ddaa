package app.calendar.month.schedule.page.task.calendar.bean

import java.util.Calendar

/** A calendar day; month is 1-based. */
class DayBean {
    var year = 0
    var month = 0
    var day = 0

    /** Midnight of this day in the default time zone. */
    fun toTimeMillis(): Long = Calendar.getInstance().run {
        clear()
        set(year, month - 1, day)
        timeInMillis
    }
}
