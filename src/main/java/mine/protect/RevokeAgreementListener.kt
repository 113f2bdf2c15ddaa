/*
 * On confirmed revocation, shows a notice, clears user data, then posts the activity's logout
 * runnable to run 3000 ms later.
 */
package mine.protect

import android.widget.Toast
import app.permission.dialog.RevokeConsentDialog
import com.jf.calendar.xinhua.ui.mine.ZSBProtectActivity

class RevokeAgreementListener(private val activity: ZSBProtectActivity) : RevokeConsentDialog.OnConfirmListener {
    override fun onRevokeConfirmed() {
        Toast.makeText(activity, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        activity.clearUserData()
        activity.handler.postDelayed(activity.logoutRunnable, 3000)
    }
}
