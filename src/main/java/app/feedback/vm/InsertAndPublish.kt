/*
 * Inserts a schedule through the DAO, then posts keyEvent as toast text.
 */
package app.feedback.vm

import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX

internal suspend fun ScheduleModelKJSX.insertAndPublish(
    scheduleDaoBean: SDBScheduleDaoBean,
    keyEvent: String,
) {
    // Stores the id returned by the insert on the bean, narrowed to Int.
    scheduleDaoBean.id = repository.getDatabase().getDao().insert(
        scheduleDaoBean
    ).toInt()
    toastText.value = keyEvent
}
