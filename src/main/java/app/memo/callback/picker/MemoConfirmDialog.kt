/*
 * Shows a cancelable confirmation dialog whose Sure button calls the listener's onConfirm and then
 * closes it, while Cancel, the back key or a tap outside only close it.
 */
package app.memo.callback.picker

import android.animation.AnimatorSet
import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.jf.calendar.xinhua.R

import app.permission.dialog.BaseDialog

import common.utils.AppUtils

class MemoConfirmDialog(private val activity: Activity) : BaseDialog(activity){
    var listener: OnConfirmListener? = null

    override fun initView() {
        // These two calls let the back key and outside taps dismiss the dialog without notifying
        // the listener.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        this.apply {
            AppUtils.bindContainer(activity, findViewById<FrameLayout>(R.id.fl_container))
            findViewById<TextView>(R.id.tv_cancel).setOnClickListener {onCancelClick(it) }
            findViewById<TextView>(R.id.tv_sure).setOnClickListener { onSureClick(it) }
        }
    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getShowAnimator(): AnimatorSet? = null

    override fun getDismissAnimator(): AnimatorSet? = null

    override fun getLayoutId(): Int = R.layout.memo_dialog_confirm

    private fun onCancelClick(view: View) =  dismiss()


    private fun onSureClick(view: View){
        // The listener is optional; if it is null, Sure only closes the dialog.
        listener?.onConfirm()
        dismiss()
    }


    interface OnConfirmListener{
        fun onConfirm()
    }

}
