package base.utils

import com.tencent.mmkv.MMKV
import java.time.YearMonth

object AppUtils {
    /** An integer setting of the app's key-value store, 0 when unset. */
    @JvmStatic
    fun getInt(key: String): Int = MMKV.defaultMMKV().decodeString(key, "0")?.toIntOrNull() ?: 0

    /** Days of [month] (1-12) in [year]. */
    @JvmStatic
    fun getDaysInMonth(year: Int, month: Int): Int = YearMonth.of(year, month).lengthOfMonth()
}
