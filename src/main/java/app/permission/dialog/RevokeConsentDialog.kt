/*
 * One-step prompt to withdraw privacy consent, on the same layout and view ids as
 * ProtectConfirmDialog but with fixed texts.
 */
package app.permission.dialog

import android.app.Activity
import android.widget.TextView
import com.jf.calendar.xinhua.R

/** Confirms revoking the consent to the privacy agreement. */
class RevokeConsentDialog(activity: Activity) : BaseDialog(activity) {
    interface OnConfirmListener {
        fun onRevokeConfirmed()
    }

    var onClickListener: OnConfirmListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_protect_confirm

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "撤销同意隐私协议"
        findViewById<TextView>(R.id.tv_content).text = "撤销后，您在本应用中的日程和便签将被全部清除，并退出应用，确定撤销吗？"
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog closes first and the listener runs after; cancel only closes it.
            dismiss()
            onClickListener?.onRevokeConfirmed()
        }
    }
}
