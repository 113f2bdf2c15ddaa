/*
 * Two-step account cancellation prompt: one layout shows one of two wordings chosen by type, and
 * confirming closes the dialog before it tells the listener.
 */
package app.permission.dialog

import android.app.Activity
import android.widget.TextView
import com.jf.calendar.xinhua.R

/** Confirms cancelling the account: type 0 asks first, type 1 asks again before the data goes. */
class ProtectConfirmDialog(activity: Activity, private val type: Int) : BaseDialog(activity) {
    interface OnConfirmListener {
        fun onCancelConfirmed()
    }

    var onClickListener: OnConfirmListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_protect_confirm

    override fun initView() {
        // Type 0 gets the first wording, and any other type gets the second.
        findViewById<TextView>(R.id.tv_title).text = if (type == 0) "注销账号" else "再次确认"
        findViewById<TextView>(R.id.tv_content).text = if (type == 0) "注销后，您在本应用中的日程和便签将被全部清除，确定要注销吗？"
            else "数据清除后无法恢复，确定继续注销吗？"
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog closes before the listener runs; with no listener, confirming only closes
            // it.
            dismiss()
            onClickListener?.onCancelConfirmed()
        }
    }
}
