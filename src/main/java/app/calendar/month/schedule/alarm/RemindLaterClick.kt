/*
 * When fired, opens a DelayFragment picker over the current activity and stores it on the dialog;
 * the minutes picked are passed to the dialog's setRemind, then the reminder dialog is dismissed.
 */
package app.calendar.month.schedule.alarm

import app.calendar.month.schedule.dialog.ScheduleRemindDialog
import app.calendar.feature.main.schedule.delay.ui.DelayFragment
import app.core.impl.data.net.ClickEvents
import com.androidx.utilcode.CoreAppActivityUtil

class RemindLaterClick(private val dialog: ScheduleRemindDialog) :
    ClickEvents.OnEvent {
    override fun fire() {
        dialog.delayDialog =
            DelayFragment(dialog.context!!)
        dialog.delayDialog!!.listener = object : DelayFragment.DelayListener {
            override fun onDelaySelected(minutes: Int) {
                dialog.setRemind(minutes)
                dialog.dismiss()
            }
        }
        // The current activity has to be a FragmentActivity, or this cast throws.
        dialog.delayDialog!!.showDialogFragment(
            (CoreAppActivityUtil.getInstance()
                .currentActivity() as androidx.fragment.app.FragmentActivity).supportFragmentManager,
            "mSDBScheduleRemindDelayDilalog"
        )
    }
}
