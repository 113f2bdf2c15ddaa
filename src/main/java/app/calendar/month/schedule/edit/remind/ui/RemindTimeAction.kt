/*
 * Opens the remind-time picker for the schedule being edited in ScheduleEditFragment and fills it
 * from the stored remind settings. The picker is cached on the fragment and reused, but its
 * callback is replaced on each open, so choices write back into scheduleBean and the preview
 * label. After showNow, hour and minute are copied into the picker. Then, if its views are
 * present, isAllDay decides whether the time or the day group is shown, and the radio button
 * matching remindType is checked.
 */
package app.calendar.month.schedule.edit.remind.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import app.calendar.month.schedule.remind.RemindDateDialog
import app.calendar.month.schedule.ui.view.time.ScheduleEditFragment
import com.jf.calendar.xinhua.R

class RemindTimeAction(
  val fragment: ScheduleEditFragment,
) : ClickEvents.OnEvent {
  override fun fire() {
    val dialog = fragment.remindDialog ?: RemindDateDialog(fragment.mcontext).also {
      fragment.remindDialog = it
    }
    // The listener is set again on every open, so selections always write to the fragment's
    // current scheduleBean.
    dialog.callback =
      RemindDateDialog.OnRemindSelectedListener { previewText, selectedRemindType, selectedRemindHourString, selectedRemindMineString ->
        fragment.scheduleBean!!.remindType = selectedRemindType
        // Only types below 7 carry their own hour and minute, so for types 7 to 13 the stored time
        // is left unchanged.
        if (selectedRemindType < 7) {
          fragment.scheduleBean!!.remindHourTime = selectedRemindHourString
          fragment.scheduleBean!!.remindMineTime = selectedRemindMineString
        }

        fragment.findViewById<TextView>(R.id.tv_selector_remind_date).text = previewText
      }
    // showNow commits the dialog synchronously, so the view lookups below can find its layout.
    dialog.showNow(fragment.childFragmentManager, "selectorRemindTimeDialog")
    val isAllDay = fragment.scheduleBean!!.isAllDay
    val remindHourTime = fragment.scheduleBean!!.remindHourTime
    val remindMineTime = fragment.scheduleBean!!.remindMineTime
    // The !! throws if remindType is null, before the picker is filled.
    val remindType = fragment.scheduleBean!!.remindType!!
    // Fall back to 09:00 when no remind time is stored
    if (remindHourTime.isNullOrEmpty()) {
      dialog.hour = "09"
      dialog.minute = "00"
    } else {
      dialog.hour = remindHourTime
      dialog.minute = remindMineTime
    }

    // This checks that the layout exists, and without it only hour and minute are set and no views
    // change.
    if (dialog.findViewById<LinearLayout>(R.id.ly_time) != null) {
      // isAllDay picks which group is visible: ly_time when false, ly_day when true.
      if (!isAllDay) {
        dialog.findViewById<LinearLayout>(R.id.ly_time).visibility = View.VISIBLE
        dialog.findViewById<LinearLayout>(R.id.ly_day).visibility = View.GONE
      } else {
        dialog.findViewById<LinearLayout>(R.id.ly_time).visibility = View.GONE
        dialog.findViewById<LinearLayout>(R.id.ly_day).visibility = View.VISIBLE
      }

      // This repeats the hour and minute assignment and also shows the time as text, for example
      // 09:00 when nothing is stored, both in tv_remind_date and through setDayTexts.
      if (remindHourTime.isNullOrEmpty()) {
        dialog.hour = "09"
        dialog.minute = "00"

        dialog.findViewById<TextView>(R.id.tv_remind_date).text = "${dialog.hour}:${dialog.minute}"
        dialog.setDayTexts("${dialog.hour}:${dialog.minute}")
      } else {
        dialog.hour = remindHourTime
        dialog.minute = remindMineTime

        dialog.findViewById<TextView>(R.id.tv_remind_date).text = "$remindHourTime:$remindMineTime"
        dialog.setDayTexts("$remindHourTime:$remindMineTime")
      }

      // Values 0 to 6 check rb_day_one through rb_day_sven, and 7 to 13 check rb_time_one through
      // rb_time_sven, while any other value checks nothing.
      when (remindType) {
        0 -> {
          dialog.findViewById<RadioButton>(R.id.rb_day_one).isChecked = true
        }

        1 -> {
          dialog.findViewById<RadioButton>(R.id.rb_day_two).isChecked = true
        }

        2 -> {
          dialog.findViewById<RadioButton>(R.id.rb_day_three).isChecked = true
        }

        3 -> {
          dialog.findViewById<RadioButton>(R.id.rb_day_four).isChecked = true
        }

        4 -> {
          dialog.findViewById<RadioButton>(R.id.rb_day_five).isChecked = true
        }

        5 -> {
          dialog.findViewById<RadioButton>(R.id.rb_day_six).isChecked = true
        }

        6 -> {
          dialog.findViewById<RadioButton>(R.id.rb_day_sven).isChecked = true
        }

        7 -> {
          dialog.findViewById<RadioButton>(R.id.rb_time_one).isChecked = true
        }

        8 -> {
          dialog.findViewById<RadioButton>(R.id.rb_time_two).isChecked = true
        }

        9 -> {
          dialog.findViewById<RadioButton>(R.id.rb_time_three).isChecked = true
        }

        10 -> {
          dialog.findViewById<RadioButton>(R.id.rb_time_four).isChecked = true
        }

        11 -> {
          dialog.findViewById<RadioButton>(R.id.rb_time_five).isChecked = true
        }

        12 -> {
          dialog.findViewById<RadioButton>(R.id.rb_time_six).isChecked = true
        }

        13 -> {
          dialog.findViewById<RadioButton>(R.id.rb_time_sven).isChecked = true
        }
      }
    }
  }

}
