/*
 * Asks the user to confirm a deletion. The constructor's type picks the prompt, and the confirm
 * button calls the listener and then closes the dialog.
 */
package app.memo.callback.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.permission.dialog.BaseDialog
import common.utils.AppUtils
import com.jf.calendar.xinhua.R

class DeleteConfirmDialog(val activity: Activity, val type: Int) : BaseDialog(activity) {
    var listener: OnDeleteListener? = null

    interface OnDeleteListener {
        fun onDelete()
    }

    override fun getLayoutId(): Int {
        return R.layout.delete_confirm_dialog
    }

    override fun initView() {
        AppUtils.bindContainer(activity, findViewById<FrameLayout>(R.id.fl_container))
        // Type 1 asks about a note and type 2 asks about a checklist; any other value leaves the
        // layout's own text in place.
        when(type){
            1->{
                findViewById<TextView>(R.id.tv_content).text="是否删除你的笔记"
            }
            2->{
                findViewById<TextView>(R.id.tv_content).text="是否删除你的清单"
            }
        }
        // Cancel closes the dialog without calling the listener.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            // The listener may be null, but the dialog is dismissed either way.
            listener?.onDelete()
            dismiss()
        }
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }
}
