/*
 * Marks the dialog's schedule as complete, saves it through the database DAO and posts an
 * update_schedule message on EventBus, inside a coroutine on the main dispatcher.
 */
package app.calendar.month.schedule.alarm

import app.calendar.month.schedule.dialog.ScheduleRemindDialog
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.dao.AppDatabase
import com.jf.calendar.xinhua.ui.monthview.bean.SDBScheduleMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ScheduleDoneClick(private val dialog: ScheduleRemindDialog) :
    ClickEvents.OnEvent {
    override fun fire() {
        CoroutineScope(Dispatchers.Main).launch {
            // Mark the schedule as handled and store it; stop on failure
            try {
                dialog.schedule.isComplate = true
                AppDatabase.getInstance().getDao().updateSchedule(dialog.schedule)
            } catch (e: java.lang.Exception) {
                return@launch
            }
            // Only reached if the update succeeded; a failing post is ignored.
            try {
                EventBus.getDefault()
                    .post(SDBScheduleMsg.getInstance("update_schedule"))
            } catch (e: java.lang.Exception) {
            }
        }
        // Does not wait for the coroutine, so closing never depends on the save.
        dialog.dismiss()
    }
}
