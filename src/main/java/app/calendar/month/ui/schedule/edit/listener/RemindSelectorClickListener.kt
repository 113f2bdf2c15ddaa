/*
 * Opens a time picker from the reminder dialog. The picker is created once and reused on later
 * taps. The chosen hour and minute are written back into the dialog's label, its day text and its
 * hour and minute fields.
 */
package app.calendar.month.ui.schedule.edit.listener

import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import app.calendar.month.schedule.remind.RemindDateDialog
import app.calendar.month.schedule.timepicker.TimePickerDialog
import com.jf.calendar.xinhua.R

/**
 * 提醒时间选择器点击监听
 */
class RemindSelectorClickListener(@JvmField val dialog: RemindDateDialog) : ClickEvents.OnEvent {
    override fun fire() {
        if (dialog.timeSelector == null) {
            dialog.timeSelector = TimePickerDialog(dialog.mcontext, 1)
        }
        dialog.timeSelector!!.callback = (object : TimePickerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(allDay: Boolean, hour: String, minute: String) {
                dialog.requireView().findViewById<TextView>(R.id.tv_remind_date).setText("$hour:$minute")
                dialog.setDayTexts("$hour:$minute")
                dialog.hour = hour
                dialog.minute = minute
            }
        })
        // showNow attaches the picker at once. setCurrentTime then starts it at the dialog's last
        // hour and minute.
        dialog.timeSelector!!.showNow(dialog.childFragmentManager, "selectorScheduleTimeDialog")
        dialog.timeSelector!!.setCurrentTime(false, dialog.hour, dialog.minute)
    }
}
