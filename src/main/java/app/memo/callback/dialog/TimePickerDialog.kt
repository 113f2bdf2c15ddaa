/*
 * Shows an hour and minute picker built from two cyclic WheelViews, hour over 0–23 and minute over
 * 0–59, each starting at the current time. Confirm hands both wheels' currentItem values to
 * listener and dismisses. Cancel only dismisses, and outside taps or back also close it.
 */
package app.memo.callback.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.jf.calendar.xinhua.R
import java.text.SimpleDateFormat
import java.util.Date
import app.permission.dialog.BaseDialog
import common.utils.AppUtils
import app.common.widget.wheel.WheelUtils

class TimePickerDialog(private val activity: Activity) : BaseDialog(activity) {
    override fun getLayoutId(): Int = R.layout.memo_dialog_time_picker

    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        AppUtils.bindContainer(activity, findViewById<FrameLayout>(R.id.fl_container))
        WheelUtils.setRange(0,23,findViewById<WheelView>(R.id.hour))
        // HH is the 24-hour clock padded to two digits, so at 09:05 this parses to 9 and selects
        // item 9.
        findViewById<WheelView>(R.id.hour).setCurrentItem( SimpleDateFormat("HH").format(Date()).toInt())
        findViewById<WheelView>(R.id.hour).setGravity(Gravity.CENTER)
        // Cyclic lets scrolling past 23 wrap back to 0.
        findViewById<WheelView>(R.id.hour).setCyclic(true)
        WheelUtils.setRange(0,59,findViewById<WheelView>(R.id.min))
        findViewById<WheelView>(R.id.min).setCurrentItem( SimpleDateFormat("mm").format(Date()).toInt())
        findViewById<WheelView>(R.id.min).setGravity(Gravity.CENTER)
        findViewById<WheelView>(R.id.min).setCyclic(true)

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Passes the selected item indexes, the same indexes seeded from the clock above, so a
            // dialog confirmed untouched returns the opening hour and minute.
            listener?.onTimeSelected(findViewById<WheelView>(R.id.hour).currentItem,findViewById<WheelView>(R.id.min).currentItem)
            dismiss()
        }
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getWidthRatio(): Float = 0.8f

    // 监听器接口
    fun interface OnTimeSelectedListener {
        fun onTimeSelected(hour: Int,minute:Int)
    }


    var listener: OnTimeSelectedListener? = null // 设置监听器
}
