/*
 * Shows a dialog with three repeat options, reports the tapped one to listener as 0, 1 or 2, then
 * dismisses. It closes on back or an outside tap, uses no show or dismiss animation, and returns
 * 0.8 as its width ratio.
 */
package app.memo.callback.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.jf.calendar.xinhua.R
import app.permission.dialog.BaseDialog
import common.utils.AppUtils

class RepeatPickerDialog(private val activity: Activity) : BaseDialog(activity) {
    override fun getLayoutId(): Int = R.layout.memo_dialog_repeat

    override fun initView() {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        AppUtils.bindContainer(activity, findViewById<FrameLayout>(R.id.fl_container))

        findViewById<TextView>(R.id.tv_one).setOnClickListener {
            listener?.onRepeatSelected(0)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_two).setOnClickListener {
            listener?.onRepeatSelected(1)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_three).setOnClickListener {
            listener?.onRepeatSelected(2)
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
    fun interface OnRepeatSelectedListener {
        /**
         * The type is nullable, though the shown taps always pass 0, 1 or 2.
         */
        fun onRepeatSelected(type: Int?)
    }


    /**
     * Set this before the user taps; while it is null, a tap only dismisses the dialog.
     */
    var listener: OnRepeatSelectedListener? = null // 设置监听器
}
