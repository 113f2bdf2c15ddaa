package app.calendar.month.schedule

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.feedback.model.ScheduleDaoBean
import common.ext.performAction

class SaveCreatedScheduleListener(private val fragment: MonthViewFragment) : CreateTaskDialog.OnTaskCreatedListener {
    override fun onTaskCreated(SDBScheduleDaoBean: ScheduleDaoBean) {
        // The created schedule is saved while the activity is in use.
        performAction(fragment.requireActivity()) {
            fragment.saveSchedule(SDBScheduleDaoBean)
        }
    }
}
