package app.calendar.month.schedule.alarm

import app.core.impl.data.net.ClickEvents
import com.androidx.utilcode.CoreAppActivityUtil

class ScheduleRemindDelayCallback(revokeListener: RevokeAgreementListener) :
    ClickEvents.OnEvent {
    private val revokeListener = revokeListener
    override fun fire() {
        revokeListener.delayDialog =
            ScheduleRemindDialog(revokeListener.context!!)
        revokeListener.delayDialog!!.listener = object : app.calendar.feature.main.schedule.delay.ui.DelayFragment.DelayListener {
            override fun onDelaySelected(minutes: Int) {
                // The chosen minutes are handled before the listener is dismissed.
                revokeListener.setRemind(minutes);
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
