package common.utils

import java.util.Calendar

/** Today as [year, month 1-12, day]. */
fun getCurrentDate(): IntArray? = Calendar.getInstance().let {
    intArrayOf(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH])
}

/** The weekday of a date (month 1-12) as 周一..周日. */
fun getWeekdayName(year: Int, month: Int, day: Int): String? {
    val c = Calendar.getInstance()
    c.set(year, month - 1, day)
    return arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")[c[Calendar.DAY_OF_WEEK] - 1]
}
