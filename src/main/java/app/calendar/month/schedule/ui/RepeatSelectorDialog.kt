/*
 * Shows a dialog with a radio group of repeat choices and reports the confirmed choice to callback
 * as a label plus a numeric code. The label of the rb_repeat_four option is built in initViews
 * from today's day of week, so both its text and the reported label depend on the date the dialog
 * opens. Cancel and confirm both dismiss the dialog; confirm calls callback first.
 */
package app.calendar.month.schedule.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.base.time.util.TimeUtil
import app.permission.dialog.BaseDialogFragment
import com.jf.calendar.xinhua.R
import java.util.Calendar

/**
 * Dialog for choosing how a schedule repeats.
 */
class RepeatSelectorDialog(context: Context) : BaseDialogFragment() {
    /**
     * Assigned by the caller before confirm is tapped; while it is null, confirm only dismisses.
     */
    var callback: OnRepeatSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.jf_calendar_selector_time_dialog_style)
    }

    override fun getLayoutId(): Int = R.layout.jf_calendar_dialog_selector_repeat
    override fun initViews(view: View, savedInstanceState: Bundle?) {

        val week = TimeUtil.getField(
            System.currentTimeMillis(),
            Calendar.getInstance(),
            Calendar.DAY_OF_WEEK
        )
        // Maps each Calendar day-of-week constant to its own day text; for example, on a Wednesday
        // week equals Calendar.WEDNESDAY and the label becomes "每" followed by the Wednesday text.
        val weekText: String? =
            if (week == Calendar.SUNDAY) "周日" else if (week == Calendar.MONDAY) "周一" else if (week == Calendar.TUESDAY) "周二" else if (week == Calendar.WEDNESDAY) "周三" else if (week == Calendar.THURSDAY) "周四" else if (week == Calendar.FRIDAY) "周五" else if (week == Calendar.SATURDAY) "周六" else null
        requireView().findViewById<RadioButton>(R.id.rb_repeat_four).text = "每" + weekText

        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            callback?.let {
                // Both arguments read the same checked id. rb_repeat_two gives its own text and 1,
                // rb_repeat_four gives its weekday text and 2, and any other id, including -1 when
                // no button is checked, gives "无" and 0.
                it.onRepeatSelected(
                    when (requireView().findViewById<RadioGroup>(R.id.rg_repeat).checkedRadioButtonId) {
                        R.id.rb_repeat_two -> requireView().findViewById<RadioButton>(R.id.rb_repeat_two).text.toString()
                        R.id.rb_repeat_four -> requireView().findViewById<RadioButton>(R.id.rb_repeat_four).text.toString()
                        else -> "无"
                    }, when (requireView().findViewById<RadioGroup>(R.id.rg_repeat).checkedRadioButtonId) {
                        R.id.rb_repeat_two -> 1
                        R.id.rb_repeat_four -> 2
                        else -> 0
                    }
                )
            }
            // Runs after the callback, so the listener sees the choice before the dialog closes.
            dismiss()
        }
    }

    interface OnRepeatSelectedListener {
        fun onRepeatSelected(day: String, map: Int)
    }
}
