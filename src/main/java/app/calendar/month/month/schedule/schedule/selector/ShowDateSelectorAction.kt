/*
 * Reacts to a click in CreateTaskDialog by clearing its panels, calling setKeyboard(0), then
 * showing a ScheduleEditFragment seeded from the dialog's taskState. The fragment reports back
 * through two listeners: dismissing calls setKeyboard(1), and confirming writes the chosen dates
 * to the time label and the whole selection back into taskState. The fragment is stored on the
 * dialog in scheduleEditFragment before its listeners are set.
 */
package app.calendar.month.month.schedule.schedule.selector

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.calendar.month.schedule.ui.view.time.ScheduleEditFragment
import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R
import java.text.SimpleDateFormat

class ShowDateSelectorAction(val dialog: CreateTaskDialog) : ClickEvents.OnEvent {

    override fun fire() {
        dialog.hideAllPanels()
        // Paired with setKeyboard(1) in the dismiss listener below.
        dialog.setKeyboard(0)

        val context = dialog.mContext
        // Throws here if no draft exists, before any fragment is created.
        val state = dialog.taskState!!
        // Opens on the draft's current range, reminder and repeat, with the start tab active.
        dialog.scheduleEditFragment = ScheduleEditFragment(
            context, isStartTime = true, startTime = state.startTime ?: 0L, endTime = state.endTime ?: 0L,
            isAllDay = state.allDay, remindType = state.remindType ?: 0, remindHourTime = state.remindHourTime ?: "09",
            remindMineTime = state.remindMineTime ?: "00", repeatType = state.repeatType, repeatContent = state.repeatContent,
        )
        dialog.scheduleEditFragment!!.dismissListener = ScheduleEditFragment.OnDismissListener {
            dialog.setKeyboard(1)
        }
        // Copies the chosen range, reminder and repeat settings into dialog.taskState, which must be
        // non-null whenever a selection arrives.
        dialog.scheduleEditFragment!!.confirmListener = ScheduleEditFragment.OnConfirmListener { timeBean ->
            val startDate = SimpleDateFormat("MM月dd日").format(timeBean.startDayTime)
            val endDate = SimpleDateFormat("MM月dd日").format(timeBean.endDayTime)
            // A range from March 5 to March 7 shows as "03月05日- 03月07日"; the year and time of day
            // are dropped.
            dialog.requireView().findViewById<TextView>(R.id.tvTimeShow).text = "$startDate- $endDate"
            dialog.taskState!!.startTime = timeBean.startDayTime
            dialog.taskState!!.endTime = timeBean.endDayTime
            dialog.taskState!!.allDay = timeBean.isAllDay
            dialog.taskState!!.remindType = timeBean.remindType
            dialog.taskState!!.remindHourTime = timeBean.remindHourTime
            dialog.taskState!!.remindMineTime = timeBean.remindMineTime
            dialog.taskState!!.repeatType = timeBean.repeatType
            dialog.taskState!!.repeatContent = timeBean.repeatContent
        }
        // Both listeners are attached before showing, so no callback is missed.
        dialog.scheduleEditFragment!!.showDialogFragment(
            dialog.childFragmentManager,
            "SelectorDateDialogSDB",
        )
    }
}
