package app.permission.calendar.module.lunar.info

import app.calendar.month.schedule.lunar.util.DayTextUtil
import app.calendar.month.schedule.lunar.util.LunarConverter

object ZSBYearInfo {
    /** The lunar month and day names of a solar date, e.g. ["闰四月", "初三"]. */
    fun getYearInfo(year: Int, month: Int, day: Int): Array<String> {
        val lunar = LunarConverter.solarToLunar(year, month, day)
        return arrayOf(DayTextUtil.getLunarMonthText(lunar[1], lunar[3]), DayTextUtil.getLunarDayName(lunar[2]))
    }
}
