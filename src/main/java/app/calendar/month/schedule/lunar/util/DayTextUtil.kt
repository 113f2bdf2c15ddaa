package app.calendar.month.schedule.lunar.util

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin

/** Texts of a calendar day: solar term, festivals and the lunar day. */
object DayTextUtil {
    /** The 24 solar terms from 小寒 (sun at 285°) on, two to each month. */
    @JvmField
    val TERM_NAMES = arrayOf(
        "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
        "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
    )
    private val MONTH_NAMES = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")
    private val DIGITS = arrayOf("", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private val SOLAR_HOLIDAYS = mapOf(
        101 to "元旦", 214 to "情人节", 308 to "妇女节", 312 to "植树节", 501 to "劳动节", 504 to "青年节",
        601 to "儿童节", 701 to "建党节", 801 to "建军节", 910 to "教师节", 1001 to "国庆节", 1225 to "圣诞节"
    )
    private val LUNAR_HOLIDAYS = mapOf(
        101 to "春节", 115 to "元宵节", 202 to "龙抬头", 505 to "端午节", 707 to "七夕", 715 to "中元节",
        815 to "中秋节", 909 to "重阳节", 1208 to "腊八节", 1223 to "小年"
    )
    private val termCache = HashMap<Int, IntArray>()

    /** The solar-term name falling on the date, or "". */
    @JvmStatic
    fun getTermText(year: Int, month: Int, day: Int): String {
        val days = termDays(year)
        for (k in (month - 1) * 2..(month - 1) * 2 + 1) if (days[k] == day) return TERM_NAMES[k]
        return ""
    }

    @JvmStatic
    fun getHolidayText(month: Int, day: Int): String = SOLAR_HOLIDAYS[month * 100 + day] ?: ""

    /** Lunar festivals; the last day of the 12th month is 除夕. */
    @JvmStatic
    fun getLunarHolidayText(lunarYear: Int, lunarMonth: Int, lunarDay: Int): String {
        if (lunarMonth == 12 && lunarDay == LunarConverter.monthDays(lunarYear, 12, false)) return "除夕"
        return LUNAR_HOLIDAYS[lunarMonth * 100 + lunarDay] ?: ""
    }

    /** The month name on a month's first day (正月, 闰四月), else the day name (初二, 廿三). */
    @JvmStatic
    fun getLunarDayText(lunarMonth: Int, lunarDay: Int, leap: Int): String =
        if (lunarDay == 1) getLunarMonthText(lunarMonth, leap) else getLunarDayName(lunarDay)

    @JvmStatic
    fun getLunarMonthText(lunarMonth: Int, leap: Int): String =
        (if (leap == 1) "闰" else "") + MONTH_NAMES[lunarMonth - 1] + "月"

    @JvmStatic
    fun getLunarDayName(lunarDay: Int): String = when (lunarDay) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> arrayOf("初", "十", "廿")[lunarDay / 10] + DIGITS[lunarDay % 10]
    }

    /** The day of the month (Beijing time) of each of the year's 24 solar terms, 小寒 first. */
    @JvmStatic
    @Synchronized
    fun termDays(year: Int): IntArray = termCache.getOrPut(year) {
        IntArray(24) { k -> termDate(year, k)[1] }
    }

    /** [month, day] of solar term [k] (0 = 小寒) in [year], from the sun's apparent longitude. */
    @JvmStatic
    fun termDate(year: Int, k: Int): IntArray {
        val longitude = (285 + 15 * k) % 360.0
        var jd = julianDay(year, 1, 6) + k * 15.2184
        repeat(10) {
            var delta = longitude - sunLongitude(jd)
            delta -= 360 * (delta / 360).roundToInt()
            jd += delta * 365.2422 / 360
        }
        val u = (year - 1820) / 100.0
        val z = floor(jd - (-20 + 32 * u * u) / 86400 + 8.0 / 24 + 0.5).toInt()
        val alpha = floor((z - 1867216.25) / 36524.25).toInt()
        val b = z + 1 + alpha - alpha / 4 + 1524
        val c = floor((b - 122.1) / 365.25).toInt()
        val e = floor((b - floor(365.25 * c)) / 30.6001).toInt()
        val day = b - floor(365.25 * c).toInt() - floor(30.6001 * e).toInt()
        return intArrayOf(if (e < 14) e - 1 else e - 13, day)
    }

    private fun julianDay(year: Int, month: Int, day: Int): Double {
        var y = year
        var m = month
        if (m <= 2) { y--; m += 12 }
        val a = y / 100
        return floor(365.25 * (y + 4716)) + floor(30.6001 * (m + 1)) + day + 2 - a + a / 4 - 1524.5
    }

    /** The sun's apparent ecliptic longitude in degrees at Julian day [jd]. */
    private fun sunLongitude(jd: Double): Double {
        val t = (jd - 2451545) / 36525
        val rad = PI / 180
        val l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t
        val m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * rad
        val c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * sin(m) + (0.019993 - 0.000101 * t) * sin(2 * m) +
            0.000289 * sin(3 * m)
        return l0 + c - 0.00569 - 0.00478 * sin((125.04 - 1934.136 * t) * rad)
    }
}
