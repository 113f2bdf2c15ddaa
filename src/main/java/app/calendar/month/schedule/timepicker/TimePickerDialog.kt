/*
 * Shows a dialog with hour and minute wheels and an all-day switch, and reports the chosen time
 * through callback when confirmed. initViews fills the wheels with 0 to 23 and 0 to 59, starts
 * them at the current clock time, and wires the switch, cancel and confirm buttons. updateAllDay
 * swaps between the all-day label and the wheels. The switch's isSelected flag holds the inverse
 * of the all-day state, and the confirm handler reads it back. setCurrentTime and updateAllDay
 * call requireView, so they work only after the view has been created.
 */
package app.calendar.month.schedule.timepicker

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.widget.wheel.WheelUtils
import app.permission.dialog.BaseDialogFragment
import com.contrarywind.view.WheelView
import com.jf.calendar.xinhua.R
import java.text.SimpleDateFormat
import java.util.Date

class TimePickerDialog(mcontext: Context, var mode: Int) : BaseDialogFragment() {
    var callback: OnTimeSelectedListener? = null
    /**
     * allDay must be non-null. hour and min are parsed as integers and used directly as wheel
     * positions, so "09" selects item 9. A null hour or min leaves that wheel where it is.
     */
    fun setCurrentTime(allDay: Boolean?, hour: String?, min: String?) {
        updateAllDay(allDay!!)
        if (hour != null)
            requireView().findViewById<WheelView>(R.id.hour)!!.setCurrentItem(hour.toInt())
        if (min != null)
            requireView().findViewById<WheelView>(R.id.min)!!.setCurrentItem(min.toInt())
    }


    override fun getDialogWidthRatio(): Float {
        return .8f
    }


    override fun initViews(v: View, savedInstanceState: Bundle?) {
        // Mode 1 hides the top row; every other value shows it.
        if (mode == 1) {
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ly_top).visibility = View.VISIBLE

        }


        WheelUtils.setRange(0, 23, requireView().findViewById(R.id.hour)!!)
        requireView().findViewById<WheelView>(R.id.hour)!!
            .setCurrentItem(SimpleDateFormat("HH").format(Date()).toInt())
        requireView().findViewById<WheelView>(R.id.hour)!!.setGravity(Gravity.CENTER)
        requireView().findViewById<WheelView>(R.id.hour)!!.setCyclic(true)


        WheelUtils.setRange(0, 59, requireView().findViewById(R.id.min)!!)
        requireView().findViewById<WheelView>(R.id.min)!!
            .setCurrentItem(SimpleDateFormat("mm").format(Date()).toInt())
        requireView().findViewById<WheelView>(R.id.min)!!.setGravity(Gravity.CENTER)
        requireView().findViewById<WheelView>(R.id.min)!!.setCyclic(true)

        requireView().findViewById<ImageView>(R.id.iv_switch_all_day)!!.isSelected = false
        // The flag is true while the wheels are shown, so passing it to updateAllDay flips the
        // state. Selected (not all day) switches to all day, and unselected switches back to the
        // wheels.
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day)!!.setOnClickListener({
            updateAllDay(requireView().findViewById<ImageView>(R.id.iv_switch_all_day)!!.isSelected)

        })

        requireView().findViewById<TextView>(R.id.tv_cancle)!!.setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // Reports isAllDay as the inverse of the switch flag and pads each wheel position to
            // two digits. For example, hour 7 and minute 5 give "07" and "05", while 15 stays
            // "15".
            callback?.onTimeSelected(!requireView().findViewById<ImageView>(R.id.iv_switch_all_day)!!.isSelected,
                    if (requireView().findViewById<WheelView>(R.id.hour)!!.getCurrentItem() < 10) "0" + requireView().findViewById<WheelView>(R.id.hour)!!.getCurrentItem() else "" + requireView().findViewById<WheelView>(R.id.hour)!!.getCurrentItem(), if (requireView().findViewById<WheelView>(R.id.min)!!.getCurrentItem() < 10) "0" + requireView().findViewById<WheelView>(R.id.min)!!.getCurrentItem() else "" + requireView().findViewById<WheelView>(R.id.min)!!.getCurrentItem())


            dismiss()
        }
    }

    fun updateAllDay(isAllDay: Boolean) {
        if (isAllDay) {
            requireView().findViewById<ImageView>(R.id.iv_switch_all_day)!!.setImageResource(R.mipmap.icon_switch_on)
            requireView().findViewById<TextView>(R.id.tv_all_schedule)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_wheelview)!!.visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.iv_switch_all_day)!!.setImageResource(R.mipmap.icon_switch_off)
            requireView().findViewById<TextView>(R.id.tv_all_schedule)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ly_wheelview)!!.visibility = View.VISIBLE
        }
        // Stored inverted: true means the wheels are visible, which both the click handler and the
        // confirm handler rely on.
        requireView().findViewById<ImageView>(R.id.iv_switch_all_day)!!.isSelected = !isAllDay

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnTimeSelectedListener {
        fun onTimeSelected(isAllDay: Boolean, hour: String, min: String)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_time_picker
    }


}
