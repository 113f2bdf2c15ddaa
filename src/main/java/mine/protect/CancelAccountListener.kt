/*
 * On confirmed cancellation, shows a notice, clears user data and schedules the activity's logout
 * runnable on its handler after 3000 ms.
 */
package mine.protect

import android.widget.Toast
import app.permission.dialog.ProtectConfirmDialog
import com.jf.calendar.xinhua.ui.mine.ZSBProtectActivity

class CancelAccountListener(private val activity: ZSBProtectActivity) : ProtectConfirmDialog.OnConfirmListener {
    override fun onCancelConfirmed() {
        Toast.makeText(activity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
        activity.clearUserData()
        activity.handler.postDelayed(activity.logoutRunnable, 3000)
    }
}
