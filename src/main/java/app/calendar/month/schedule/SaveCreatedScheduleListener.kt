/*
 * Saves a schedule reported by the create dialog through the month fragment, running the save
 * inside performAction with the fragment's activity.
 */
package app.calendar.month.schedule

import app.calendar.core.main.month.schedule.MonthViewFragment
import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import common.ext.performAction

class SaveCreatedScheduleListener(private val fragment: MonthViewFragment) : CreateTaskDialog.OnTaskCreatedListener {
    /**
     * requireActivity below throws if the fragment is no longer attached when this callback fires.
     */
    override fun onTaskCreated(SDBScheduleDaoBean: SDBScheduleDaoBean) {
        // The created schedule is saved while the activity is in use.
        performAction(fragment.requireActivity()) {
            fragment.saveSchedule(SDBScheduleDaoBean)
        }
    }
}
