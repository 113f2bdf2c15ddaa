/*
 * Shows a prompt that explains why a permission is needed. On confirm it hands control to a
 * listener the caller supplies, rather than opening settings itself. initView wires both buttons
 * and sets the message through updateTipText, which callers can also call later to switch the
 * message.
 */
package app.permission.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.jf.calendar.xinhua.R
import common.utils.AppUtils

class PermissionTipDialog(context: Context, var permissionType: Int) : BaseDialog(context){

    /**
     * Optional; when it is null, the confirm button only dismisses the dialog.
     */
    var listener: OnConfirmListener? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_mi
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSettingClick(view: View) {
        // The callback runs before dismiss, so the dialog is still showing while the listener
        // reacts.
        listener?.onConfirm()
        dismiss()
    }

    fun updateTipText(permissionType: Int) {
        val tvPermissionContent = findViewById<TextView>(R.id.tv_permission_content)
        // findViewById returns null when the view is absent, so the text is updated only once the
        // layout is in place.
        if (tvPermissionContent != null) {
            // Only 0 selects the storage message; any other value, such as 2, gives the camera
            // message.
            tvPermissionContent.text = if (permissionType == 0) "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限" else "新华日历正在向您获取“相机”权限，请开启权限，方便您继续使用此功能"
        }
    }


    override fun initView() {
        AppUtils.bindContainer(mContext as Activity, findViewById<FrameLayout>(R.id.fl_container))
        val settingButton = findViewById<TextView>(R.id.bt_setting)
        settingButton.setOnClickListener { onSettingClick(it) }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener { onCancelClick(it) }
        // Uses the constructor value. Later calls to updateTipText change only the text, not the
        // permissionType field.
        updateTipText(this.permissionType)
    }

    override fun getDimAmount(): Float {
        return 0.8F
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
