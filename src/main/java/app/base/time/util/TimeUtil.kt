package app.base.time.util

import java.util.Calendar

object TimeUtil {
    /** The [field] of the instant [millis], read through [calendar]. */
    @JvmStatic
    fun getField(millis: Long, calendar: Calendar, field: Int): Int {
        calendar.timeInMillis = millis
        return calendar.get(field)
    }
}
