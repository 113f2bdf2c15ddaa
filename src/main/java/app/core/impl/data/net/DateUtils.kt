package app.core.impl.data.net

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtils {
    /** Indexed by Calendar.DAY_OF_WEEK - 1 (Sunday = 0). */
    val weekNames = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

    /** Indexed by lunar month 1..12. */
    val lunarMonthNames = arrayOf("", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")

    /** 00:00:00.000 of the day of [millis]. */
    fun startOf(millis: Long): Long = Calendar.getInstance().apply {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** 23:59:59.999 of the day of [millis]. */
    fun endOf(millis: Long): Long = startOf(millis) + TimeUnit.DAYS.toMillis(1) - 1

    fun format(date: Date, pattern: String): String = SimpleDateFormat(pattern).format(date)

    fun formatDate(millis: Long): String = format(Date(millis), "yyyy-MM-dd")

    /** Whole days from the day of [millis] to today; positive when that day has passed. */
    fun daysOverdue(millis: Long): Int = daysBetween(Date(millis), Date())

    /** Whole calendar days from the day of [from] to the day of [to]. */
    fun daysBetween(from: Date, to: Date): Int =
        Math.round((startOf(to.time) - startOf(from.time)) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
}
