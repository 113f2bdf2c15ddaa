package app.common.util.text

import java.util.Calendar

object TipTextUtil {
    /** Calendar [field] of the moment [millis], read through [calendar]. */
    @JvmStatic
    fun getField(millis: Long, calendar: Calendar, field: Int): Int {
        calendar.timeInMillis = millis
        return calendar.get(field)
    }

    @JvmStatic
    fun createBuilder(start: String): StringBuilder = StringBuilder(start)
}
