/*
 * Shows a confirmation dialog built on BaseDialog, sized at 0.8 width ratio and with no show or
 * dismiss animation. initView attaches the two buttons to the optional listeners, then fills the
 * title, content and button labels from the fields. The fields are only read inside initView, so
 * they must be set before it runs.
 */
package app.permission.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.jf.calendar.xinhua.R

class ConfirmDialog(
    @JvmField var context: Context,
    var title: String?,
    var content: String?,
    var showCancel: Boolean = true,
    confirmText: String? = null
) : BaseDialog(context) {


    interface OnCancelListener {
        fun onCancel()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
    var confirmListener: OnConfirmListener? = null
    var cancelListener: OnCancelListener? = null

    var confirmText: String? = confirmText

    // Layout resource of the dialog
    @JvmField
    val layoutId = R.layout.dialog_confirm

    override fun getLayoutId(): Int = layoutId

    override fun getWidthRatio(): Float = 0.8f

    override fun getShowAnimator(): AnimatorSet? = null

    override fun getDismissAnimator(): AnimatorSet? = null

    /**
     * Each button calls its listener first and then dismisses. A null listener still dismisses the
     * dialog.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            cancelListener?.onCancel()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmListener?.onConfirm()
            dismiss()
        }
        // A null or empty title hides the title view instead of showing blank text.
        if (title.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).text = title
        }

        // Null content keeps whatever text the layout defines.
        content?.let {
            findViewById<TextView>(R.id.tv_content).text = it
        }

        // Setting showCancel to false only hides the cancel view. Its click handler stays
        // attached.
        if (!showCancel) {
            findViewById<TextView>(R.id.tv_cancle).visibility = View.GONE
        }

        // A null confirmText keeps the layout's default confirm label.
        if (confirmText != null) {
            findViewById<TextView>(R.id.tv_confirm).text = confirmText
        }

    }

}
