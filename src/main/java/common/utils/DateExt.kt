package common.utils

import java.util.Calendar

/** Today as [year, month 1-12, day]. */
fun getCurrentDate(): IntArray? = Calendar.getInstance().let {
    intArrayOf(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DAY_OF_MONTH])
}

