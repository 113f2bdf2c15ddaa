/*
 * Shows a reminder picker with two radio groups, one for day options and one for time options, and
 * reports the user's choice through OnRemindSelectedListener. When confirm is tapped, the
 * visibility of the day layout decides which group is read. The checked button's text and a code
 * are sent to the callback together with hour and minute, and then the dialog closes. Cancel
 * closes the dialog without calling the callback. Taps on the remind-date row go to a
 * RemindSelectorClickListener that holds this dialog.
 */
package app.calendar.month.schedule.remind

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.permission.dialog.BaseDialogFragment
import app.core.impl.data.net.ClickEvents
import app.calendar.month.schedule.timepicker.TimePickerDialog
import app.calendar.month.ui.schedule.edit.listener.RemindSelectorClickListener
import com.jf.calendar.xinhua.R

class RemindDateDialog(
    var mcontext: Context,

) : BaseDialogFragment() {
    var timeSelector: TimePickerDialog? = null
    /**
     * Receives the result on confirm. If it is null, confirm only dismisses the dialog.
     */
    var callback: OnRemindSelectedListener? = null
    /**
     * The remind hour and minute; RemindTimeAction sets them when it opens the dialog.
     */
    lateinit var hour: String
    /**
     * Both must be assigned before confirm is tapped, because reading a lateinit property that was
     * never set throws.
     */
    lateinit var minute: String

    override fun getLayoutId(): Int {
        return R.layout.dialog_remind_date
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the style is set before the dialog window is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        // The confirm handler maps the checked button to a code. Day buttons give 0 to 6 and time
        // buttons give 7 to 13, so the ranges never overlap. For example, with the day layout
        // visible and rb_day_three checked, the code is 2. With the layout hidden and rb_time_one
        // checked, the code is 7.
        requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            callback?.apply {
                // These defaults are sent unchanged when the group being read has no checked
                // button, because checkedRadioButtonId then matches no branch.
                var label = "无"
                var code = 0
                // 获取第一层的显示状态
                val firstLayerVisibility = requireView().findViewById<LinearLayout>(R.id.ly_day).visibility
                // Any other visibility falls through to the time group.
                if(firstLayerVisibility == View.VISIBLE){
                    when (requireView().findViewById<RadioGroup>(R.id.rg_day).checkedRadioButtonId) {
                        // rb_day_one keeps code 0, the same code as the no-selection default; only
                        // its label tells the two cases apart.
                        R.id.rb_day_one -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_day_one).text.toString()
                        }
                        R.id.rb_day_two -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_day_two).text.toString()
                            code = 1
                        }
                        R.id.rb_day_three -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_day_three).text.toString()
                            code = 2
                        }
                        R.id.rb_day_four -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_day_four).text.toString()
                            code = 3
                        }
                        R.id.rb_day_five -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_day_five).text.toString()
                            code = 4
                        }
                        R.id.rb_day_six -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_day_six).text.toString()
                            code = 5
                        }
                        R.id.rb_day_sven -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_day_sven).text.toString()
                            code = 6
                        }
                    }
                }else{
                    when (requireView().findViewById<RadioGroup>(R.id.rg_time).checkedRadioButtonId) {
                        R.id.rb_time_one -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_time_one).text.toString()
                            code = 7
                        }
                        R.id.rb_time_two -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_time_two).text.toString()
                            code = 8
                        }
                        R.id.rb_time_three -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_time_three).text.toString()
                            code = 9
                        }
                        R.id.rb_time_four -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_time_four).text.toString()
                            code = 10
                        }
                        R.id.rb_time_five -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_time_five).text.toString()
                            code = 11
                        }
                        R.id.rb_time_six -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_time_six).text.toString()
                            code = 12
                        }
                        R.id.rb_time_sven -> {
                            label = requireView().findViewById<RadioButton>(R.id.rb_time_sven).text.toString()
                            code = 13
                        }
                    }
                }
                // The third and fourth parameters of the interface are filled with hour and
                // minute, in that order.
                onRemindSelected(label,code, hour,minute)
            }
            // This sits outside the apply block, so the dialog closes whether or not a callback is
            // set.
            dismiss()
        }

        // Only the listener object is registered here; what it does with this dialog is decided in
        // RemindSelectorClickListener.
        ClickEvents.subscribeClicks(
            requireView().findViewById<RelativeLayout>(R.id.ry_remind_date), RemindSelectorClickListener(this)
        )
    }

    /**
     * Calls requireView, so it works only between view creation and view destruction and throws
     * outside that window. It appends the same date to the labels of the second through seventh
     * day buttons. rb_day_one keeps its layout text. Because confirm reads labels from button
     * text, these new labels are what the callback receives.
     */
    fun setDayTexts(date:String){
        requireView().findViewById<RadioButton>(R.id.rb_day_two).text = "当天 ($date)"
        requireView().findViewById<RadioButton>(R.id.rb_day_three).text = "提前1天 ($date)"
        requireView().findViewById<RadioButton>(R.id.rb_day_four).text = "提前2天 ($date)"
        requireView().findViewById<RadioButton>(R.id.rb_day_five).text = "提前3天 ($date)"
        requireView().findViewById<RadioButton>(R.id.rb_day_six).text = "提前5天 ($date)"
        requireView().findViewById<RadioButton>(R.id.rb_day_sven).text = "提前一周 ($date)"
    }
    /**
     * A fun interface, so callers can assign a lambda that takes the label, the code, and the two
     * time strings.
     */
    fun interface OnRemindSelectedListener {
        fun onRemindSelected(name: String,code:Int, remindDate: String, remindTime: String)
    }
}
