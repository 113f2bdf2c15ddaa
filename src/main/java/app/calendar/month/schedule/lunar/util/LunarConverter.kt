/*
 * Converts between solar dates and lunar dates using two per-year tables: a packed solar date for
 * each lunar new year, and a bit mask of month lengths that also holds the number of the leap
 * month. Both directions count days from the lunar new year. They walk the year's months in order
 * (up to 13), with a leap month placed right after the month it repeats.
 */
package app.calendar.month.schedule.lunar.util

import app.core.impl.data.net.LunarCalendarUtil

/** Conversion between solar dates and Chinese lunar dates (1900-2100), months 1-12. */
object LunarConverter {

    /** [lunar year, lunar month, lunar day, 1 if the month is a leap month else 0]. */
    @JvmStatic
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val table = LunarCalendarUtil.lunarNewYearDates
        var index = year - table[0]
        // Picks the lunar year. If the table ends, or this solar year's new year (compared as
        // packed year/month/day) falls after the date, the date belongs to the previous lunar
        // year; for example, a January date before a February new year.
        if (index >= table.size || table[index] > ((year shl 9) or (month shl 5) or day)) index--
        val newYear = table[index]
        // Gives the 1-based day within the lunar year, so the new year itself is day 1.
        var offset = LunarCalendarUtil.solarToDays(year, month, day) - LunarCalendarUtil.solarToDays(
            LunarCalendarUtil.getBits(newYear, 12, 9), LunarCalendarUtil.getBits(newYear, 4, 5),
            LunarCalendarUtil.getBits(newYear, 5, 0)
        ) + 1
        val info = LunarCalendarUtil.lunarMonthInfo[index]
        val leap = LunarCalendarUtil.getBits(info, 4, 13)
        var counted = 1
        // Subtracts month lengths until the offset fits, which leaves counted as the 1-based month
        // position and offset as the day in that month.
        for (i in 0 until 13) {
            val days = if (LunarCalendarUtil.getBits(info, 1, 12 - i) == 1) 30 else 29
            if (offset <= days) break
            counted++
            offset -= days
        }
        var lunarMonth = counted
        var isLeap = 0
        // Positions after the leap month shift down by one. With leap 4, position 5 is 闰四月 (month
        // 4, leap flag 1) and position 6 is month 5.
        if (leap != 0 && counted > leap) {
            lunarMonth = counted - 1
            if (counted == leap + 1) isLeap = 1
        }
        return intArrayOf(index + table[0], lunarMonth, offset.toInt(), isLeap)
    }

    /** The solar date [year, month, day] of a lunar date. */
    @JvmStatic
    fun lunarToSolar(lunarYear: Int, lunarMonth: Int, lunarDay: Int, isLeap: Boolean): IntArray {
        val index = lunarYear - LunarCalendarUtil.lunarNewYearDates[0]
        val info = LunarCalendarUtil.lunarMonthInfo[index]
        val leap = leapMonth(lunarYear)
        // Zero-based position of the month in the year. With leap 4, both month 5 and 闰四月 follow
        // four earlier months, while plain month 4 follows three.
        val position = if (leap != 0 && (lunarMonth > leap || (lunarMonth == leap && isLeap))) lunarMonth else lunarMonth - 1
        var days = 0L
        // Total days of all months before this one, added below to the new year's day count.
        for (i in 0 until position) days += if (LunarCalendarUtil.getBits(info, 1, 12 - i) == 1) 30 else 29
        val newYear = LunarCalendarUtil.lunarNewYearDates[index]
        return LunarCalendarUtil.daysToSolar(
            LunarCalendarUtil.solarToDays(
                LunarCalendarUtil.getBits(newYear, 12, 9), LunarCalendarUtil.getBits(newYear, 4, 5),
                LunarCalendarUtil.getBits(newYear, 5, 0)
            ) + days + lunarDay - 1
        )
    }

    /** The leap month of a lunar year, 0 when it has none. */
    @JvmStatic
    fun leapMonth(lunarYear: Int): Int =
        LunarCalendarUtil.getBits(LunarCalendarUtil.lunarMonthInfo[lunarYear - LunarCalendarUtil.lunarNewYearDates[0]], 4, 13)

    /** Days (29 or 30) of a lunar month; [isLeap] picks the leap month of that number. */
    @JvmStatic
    fun monthDays(lunarYear: Int, lunarMonth: Int, isLeap: Boolean): Int {
        val leap = leapMonth(lunarYear)
        val position = if (leap != 0 && (lunarMonth > leap || (lunarMonth == leap && isLeap))) lunarMonth else lunarMonth - 1
        val info = LunarCalendarUtil.lunarMonthInfo[lunarYear - LunarCalendarUtil.lunarNewYearDates[0]]
        // Uses the same position rule as lunarToSolar. Bit 12 - position set means 30 days, clear
        // means 29.
        return if (LunarCalendarUtil.getBits(info, 1, 12 - position) == 1) 30 else 29
    }
}
