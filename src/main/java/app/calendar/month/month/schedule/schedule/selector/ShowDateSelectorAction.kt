package app.calendar.month.month.schedule.schedule.selector

import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R
import java.text.SimpleDateFormat

class ShowDateSelectorAction(val dialog: CreateTaskDialog) : ClickEvents.OnEvent {

    override fun fire() {
        dialog.prepare()
        dialog.switchPage(0)

        val context = dialog.hostContext
        // Without a repository the fragment opens with id 0.
        val scheduleId = dialog.repository?.getId() ?: 0L
        dialog.schedule = ScheduleEditFragment(
            context,
            editable = true,
            id = scheduleId,
        )
        dialog.schedule!!.dismissListener = ScheduleEditFragment.DismissListener {
            dialog.dismissWithResult(1)
        }
        // Copies the chosen range, reminder and repeat settings into dialog.state, which must be
        // non-null whenever a selection arrives.
        dialog.schedule!!.timeListener = ScheduleEditFragment.TimeSelectListener { timeBean ->
            val startDate = SimpleDateFormat("MM月dd日").format(timeBean.startDayTime)
            val endDate = SimpleDateFormat("MM月dd日").format(timeBean.endDayTime)
            // Shows month and day only, e.g. "03月05日- 03月09日"; the year is dropped.
            dialog.requireView().findViewById<TextView>(R.id.tvTimeShow).text = "$startDate- $endDate"
            dialog.state!!.startTime = timeBean.startDayTime
            dialog.state!!.endTime = timeBean.endDayTime
            dialog.state!!.allDay = timeBean.isAllDay
            dialog.state!!.remindType = timeBean.remindType
            dialog.state!!.remindHourTime = timeBean.remindHourTime
            dialog.state!!.remindMineTime = timeBean.remindMineTime
            dialog.state!!.repeatType = timeBean.repeatType
            dialog.state!!.repeatContent = timeBean.repeatContent
        }
        // Both listeners are set before showing, so no callback is missed.
        dialog.schedule!!.showDialogFragment(
            dialog.childFragmentManager,
            "SelectorDateDialogSDB",
        )
    }
}
