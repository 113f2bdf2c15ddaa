package app.permission.calendar.module.data

import java.util.Calendar

object WeekOfYearUtil {
    /** The week of the year of a solar date (month 1-12). */
    fun getWeekOfYear(year: Int, month: Int, day: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(year, month - 1, day)
        return calendar.get(Calendar.WEEK_OF_YEAR)
    }
}
