package app.calendar.month.schedule.alarm

import app.permission.dialog.BaseDialogFragment
import com.androidx.utilcode.CoreAppActivityUtil

class ScheduleRemindDelayCallback(revokeListener: RevokeAgreementListener) :
    BaseDialogFragment.Callback.Listener {
    private val revokeListener = revokeListener
    override fun onConfirm() {
        revokeListener.delayDialog =
            ScheduleRemindDialog(revokeListener.context!!)
        revokeListener.delayDialog!!.listener = object : ScheduleRemindDialog.Listener {
            override fun onSelect(minutes: Int) {
                // The chosen minutes are handled before the listener is dismissed.
                revokeListener.handleDelay(minutes);
                revokeListener.dismiss()
            }
        }
        // The current activity must be a FragmentActivity; any other type makes this cast throw,
        // and the dialog is never shown.
        revokeListener.delayDialog!!.showDialogFragment(
            (CoreAppActivityUtil.getInstance()
                .currentActivity() as androidx.fragment.app.FragmentActivity).supportFragmentManager,
            "mSDBScheduleRemindDelayDilalog"
        )
    }
}
