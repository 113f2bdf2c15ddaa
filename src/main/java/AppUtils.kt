import app.calendar.month.schedule.lunar.util.DayTextUtil
import app.calendar.month.schedule.lunar.util.LunarConverter

/** Date helpers of the memo date picker. */
object AppUtils {
    /** The lunar month and day of a solar date (month 1-12), e.g. " 冬月十六". */
    fun lunarText(year: Int, month: Int, day: Int): String {
        val lunar = LunarConverter.solarToLunar(year, month, day)
        return " " + DayTextUtil.getLunarMonthText(lunar[1], lunar[3]) + DayTextUtil.getLunarDayName(lunar[2])
    }

    /** "2024.5" or "2024.5.3" as its numbers; null when a part is not a number. */
    fun parseDate(text: String): IntArray? = try {
        text.split(".").map { it.trim().toInt() }.toIntArray()
    } catch (e: NumberFormatException) {
        null
    }
}
