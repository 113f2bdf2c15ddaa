package com.jf.calendar.xinhua.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.feature.data.store.repository.ScheduleDataStore
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel
import kotlinx.coroutines.launch

/** Schedules in Room: range queries, inserts and updates (app/feedback/vm). */
class ScheduleModelKJSX(val repository: ScheduleDataStore) : ZSBBaseViewModel() {
    val schedules = MutableLiveData<List<SDBScheduleDaoBean>>()
    var toastText = MutableLiveData<String>()

    /** Schedules overlapping [start, end] (millis) into [schedules]. */
    fun queryScheduleByTime(start: Long, end: Long) {
        viewModelScope.launch {
            schedules.value = repository.getDatabase().getDao().getScheduleList(start, end)
        }
    }
}
