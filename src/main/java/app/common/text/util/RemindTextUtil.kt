package app.common.text.util

import android.widget.TextView
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleTimeBean

object RemindTextUtil {
    /** Shows [label] followed, when [needTip], by the bean's remind time "HH[sep]mm[close]". */
    fun setRemindText(bean: SDBScheduleTimeBean?, label: String, sep: Char, close: Char, tv: TextView, needTip: Boolean = true) {
        tv.text = if (needTip && bean != null) "$label${bean.remindHourTime}$sep${bean.remindMineTime}$close" else label
    }

    /** The reminder label that the remind time follows, e.g. "当天(". */
    fun tipText(label: String): String = label

    /** A builder that starts with [start] followed by [separator]. */
    fun rangeBuilder(start: String, separator: String): StringBuilder = StringBuilder(start).append(separator)
}
