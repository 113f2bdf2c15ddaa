package app.calendar.month.schedule

import app.calendar.month.schedule.dialog.CreateTaskDialog
import app.feedback.model.ScheduleDaoBean
import app.util.AppUtils

class ScheduleDeleteHelper(private val fragment: MonthViewFragment) : CreateTaskDialog.OnPickListener {
    override fun onPick(SDBScheduleDaoBean: ScheduleDaoBean) {
        // The schedule is deleted only after the user confirms.
        AppUtils.showDeleteConfirm(fragment.requireActivity()) {
            MonthViewFragment.deleteSchedule(fragment, SDBScheduleDaoBean)
        }
    }
}
