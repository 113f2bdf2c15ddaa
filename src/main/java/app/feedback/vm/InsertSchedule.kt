/*
 * Launches the schedule insert in viewModelScope after replacing toastText with a fresh LiveData.
 */
package app.feedback.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import kotlinx.coroutines.launch

//重置提示数据，并在 viewModelScope 中插入日程
internal fun ScheduleModelKJSX.insertSchedule(scheduleDaoBean: SDBScheduleDaoBean, keyEvent: String) {
    // Observers still attached to the old toastText object will not receive keyEvent.
    toastText = MutableLiveData()
    viewModelScope.launch {
        insertAndPublish(scheduleDaoBean,keyEvent)
    }
}
