/*
 * Shows a dialog that tells the user where in the system settings to turn on a permission, and
 * offers to open this app's details page in system settings. The constructor's permissionType
 * picks the message. BaseDialog drives the dialog through getLayoutId for the layout and initView
 * to fill in the text and wire the buttons. The settings button sends an
 * ACTION_APPLICATION_DETAILS_SETTINGS intent for the host's package and then dismisses the dialog.
 */
package app.permission.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.jf.calendar.xinhua.R
import common.utils.AppUtils

class AppSettingsDialog(context: Context, permissionType: Int) : BaseDialog(context){

    /**
     * The default of 1 is always replaced in init by the constructor argument. initView reads this
     * value once to choose the message.
     */
    var permissionType:Int  = 1
    /**
     * Used to read the app name for the message and to start the settings activity; onSettingClick
     * casts it to Activity.
     */
    var hostContext:Context? = context

    init {
        this.permissionType = permissionType
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_custom_permission
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSettingClick(view: View) {
        val localIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with the host's package name selects which app's details page the
        // settings screen opens.
        localIntent.data = Uri.fromParts("package", (hostContext as Activity).packageName, null)
        (hostContext as Activity).startActivity(localIntent)
        // Dismissing after startActivity keeps the dialog from still being open when the user
        // comes back from settings.
        dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        AppUtils.bindContainer(this.mContext as Activity, findViewById<FrameLayout>(R.id.fl_container))
        // Each branch sets the same title and builds the content by putting the app name between
        // fixed settings-path segments: 1 camera, 2 storage, 3 location, 4 storage plus
        // modify-system-settings. Any other value leaves both texts as the layout defines them.
        if (permissionType == 1) {
            findViewById<TextView>(R.id.permission_tip_wm_title).text = "温馨提示"
            findViewById<TextView>(R.id.permission_tip_wm_content).text = StringBuilder("在【设置】>【应用程序】>【").append(hostContext?.run { resources }?.getString(R.string.app_name)).append("】>【权限】>【相机】中启用照相机").toString()
        }else if(permissionType == 2){
            findViewById<TextView>(R.id.permission_tip_wm_title).text = "温馨提示"
            findViewById<TextView>(R.id.permission_tip_wm_content).text = StringBuilder("在【设置】>【应用程序】>【").append(hostContext?.run { resources }?.getString(R.string.app_name)).append("】>【权限】>【存储】中启用照片存储权限").toString()
        }else if(permissionType == 3){
            findViewById<TextView>(R.id.permission_tip_wm_title).text = "温馨提示"

            findViewById<TextView>(R.id.permission_tip_wm_content).text = StringBuilder("在【设置】>【应用程序】>【").append(hostContext?.run { resources }?.getString(R.string.app_name)).append("】>【权限】>【位置】中启用位置权限").toString()
        }else if(permissionType == 4){
            findViewById<TextView>(R.id.permission_tip_wm_title).text = "温馨提示"
            findViewById<TextView>(R.id.permission_tip_wm_content).text = StringBuilder("在【设置】>【应用程序】>【").append(hostContext?.run { resources }?.getString(R.string.app_name)).append("】>【权限】>启用存储权限和修改系统设置权限").toString()
        }
        // bt_cancle opens the app's system settings page, bt_quit just closes the dialog
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener { view -> onSettingClick(view) }
        findViewById<TextView>(R.id.bt_quit).setOnClickListener { view -> onCancelClick(view) }
    }

    /**
     * This dim amount of 0.8 and the null show and dismiss animators are the same values that
     * PermissionTipDialog returns.
     */
    override fun getDimAmount(): Float {
        return 0.8F
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }

}
