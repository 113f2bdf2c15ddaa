/*
 * Opens the activity's cancel-confirmation dialog, creating it once and reusing it afterwards, and
 * wires its confirm action to CancelAccountListener.
 */
package mine.protect

import app.permission.dialog.ProtectConfirmDialog
import com.jf.calendar.xinhua.ui.mine.ZSBProtectActivity

class ShowProtectDialogListener(private val activity: ZSBProtectActivity) : ProtectConfirmDialog.OnConfirmListener {
    override fun onCancelConfirmed() {
        if (activity.confirmCancelDialog == null) {
            activity.confirmCancelDialog = ProtectConfirmDialog(activity, 1)
        }
        activity.confirmCancelDialog!!.apply {
            // Reassigned on each show, replacing any listener set before.
            onClickListener = CancelAccountListener(activity)
            show()
        }
    }
}
