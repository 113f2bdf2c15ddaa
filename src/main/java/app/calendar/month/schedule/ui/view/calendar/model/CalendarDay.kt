package app.calendar.month.schedule.ui.view.calendar.model

import java.util.Calendar

/** A day of the range calendar; month is 1-based. */
class CalendarDay(var year: Int = 0, var month: Int = 0, var day: Int = 0) {
    /** Midnight of this day in the default time zone. */
    fun toMillis(): Long = Calendar.getInstance().run {
        clear()
        set(year, month - 1, day)
        timeInMillis
    }
}
