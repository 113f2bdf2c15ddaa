/*
 * Confirmation dialog built on BaseDialog with a fixed layout, a 0.8 dim amount and no show or
 * dismiss animators. The setting button calls the listener and then dismisses, while the cancel
 * button only dismisses.
 */
package app.calendar.month.schedule.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.jf.calendar.xinhua.R

import app.permission.dialog.BaseDialog


class ProjectSettingDialog(context: Context) : BaseDialog(context) {
    var dialogContext: Context? = null
    @JvmField
    val layoutId = R.layout.dialog_project_setting
    /**
     * Optional; when null, the setting button only dismisses.
     */
    var listener: OnConfirmListener? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }

    init {
        // Holds the constructor context, so it is non-null once built.
        dialogContext = context
    }

    override fun initView() {
        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            // The listener runs before dismiss, while the dialog is still showing.
            listener?.onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
