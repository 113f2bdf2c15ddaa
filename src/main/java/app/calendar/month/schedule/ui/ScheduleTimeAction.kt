/*
 * Handles a click by opening the fragment's time picker and writing the chosen time back into a
 * ScheduleEditFragment. The dialog is created once and kept in fragment.timeDialog, but its
 * callback is replaced on every fire. A picked time goes to the start or end hour and minute
 * depending on which of the tv_start_time and tv_end_time labels is selected, and the fragment's
 * update methods then refresh the stored day time and display. scheduleBean must be non-null and
 * the fragment must have a view.
 */
package app.calendar.month.schedule.ui

import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import app.calendar.month.schedule.timepicker.TimePickerDialog
import app.calendar.month.schedule.ui.view.time.ScheduleEditFragment
import com.jf.calendar.xinhua.R

class ScheduleTimeAction constructor(val fragment: ScheduleEditFragment) : ClickEvents.OnEvent {
    override fun fire() {
        // Created lazily with the fragment's mcontext and 0, then reused on later clicks.
        if (fragment.timeDialog == null) {
            fragment.timeDialog = TimePickerDialog(fragment.mcontext, 0)
        }
        fragment.timeDialog!!.callback = object : TimePickerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(allDay: Boolean, hour: String, minute: String) {
                fragment.scheduleBean!!.isAllDay = allDay
                // An all-day pick ignores the dialog's hour and minute and sets both ends to 00:00
                // and 23:59, but only refreshes the side whose label is selected.
                if (allDay) {
                    fragment.requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = "全天"
                    fragment.scheduleBean!!.remindType = 0
                    fragment.startHour = "00"
                    fragment.startMinute = "00"
                    fragment.endHour = "23"
                    fragment.endMinute = "59"
                    // If neither label is selected, the four time fields are still set, but no
                    // update method runs.
                    if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) {
                        fragment.updateStartDayTime()
                        fragment.updateTimeShow(1)
                    } else if (fragment.requireView().findViewById<TextView>(R.id.tv_end_time).isSelected) {
                        fragment.updateEndDayTime()
                        fragment.updateTimeShow(2)
                    }
                } else {
                    // A timed pick sets remindType to 7, whereas an all-day pick sets it to 0. For
                    // example, with tv_end_time selected and "09" and "30" picked, endHour becomes
                    // "09", endMinute becomes "30", and the label shows 09:30.
                    fragment.scheduleBean!!.remindType = 7
                    fragment.requireView().findViewById<TextView>(R.id.tv_selector_schedule_data).text = hour + ":" + minute
                    if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) {
                        fragment.startHour = hour
                        fragment.startMinute = minute
                        fragment.updateStartDayTime()
                        fragment.updateTimeShow(1)
                    } else if (fragment.requireView().findViewById<TextView>(R.id.tv_end_time).isSelected) {
                        fragment.endHour = hour
                        fragment.endMinute = minute
                        fragment.updateEndDayTime()
                        fragment.updateTimeShow(2)
                    }
                }
                // Every pick, all-day or timed, resets the remind label to "无".
                fragment.requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = "无"
            }
        }
        // showNow commits the dialog synchronously, so the dialog is already added when
        // setCurrentTime runs.
        fragment.timeDialog!!.showNow(fragment.childFragmentManager, "selectorScheduleTimeDialog")
        // Seeds the picker with the current all-day flag and the hour and minute of the selected
        // side; whenever tv_start_time is not selected, the end values are used.
        fragment.timeDialog!!.setCurrentTime(
            fragment.scheduleBean!!.isAllDay,
            (if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) fragment.startHour else fragment.endHour).toString(),
            (if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) fragment.startMinute else fragment.endMinute).toString()
        )
    }
}
