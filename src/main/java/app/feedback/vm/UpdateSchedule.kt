/*
 * Extends the schedule view model to save an edited schedule row, then post the given text as a
 * toast message.
 */
package app.feedback.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import kotlinx.coroutines.launch

fun ScheduleModelKJSX.updateSchedule(scheduleDaoBean: SDBScheduleDaoBean, keyEvent: String) {
    viewModelScope.launch {
        // A new LiveData is made on each call, so observers of the earlier instance never see this
        // message.
        toastText = MutableLiveData<String>()
        viewModelScope.launch {
            repository.getDatabase().getDao().updateSchedule(scheduleDaoBean)
            toastText.value = keyEvent
        }
    }
}
