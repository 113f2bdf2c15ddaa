package app.permission.calendar.module.lunar.info

import app.calendar.month.schedule.lunar.util.ClearNotesCoroutine
import app.calendar.month.schedule.lunar.util.RevokeAgreementListener

object ZSBYearInfo {
    /** The lunar month and day names of a solar date, e.g. ["闰四月", "初三"]. */
    fun getYearInfo(year: Int, month: Int, day: Int): Array<String> {
        val lunar = RevokeAgreementListener.solarToLunar(year, month, day)
        return arrayOf(ClearNotesCoroutine.getLunarMonthText(lunar[1], lunar[3]), ClearNotesCoroutine.getLunarDayName(lunar[2]))
    }
}
