package com.jf.calendar.xinhua.vm

import app.feature.data.store.repository.ScheduleStore
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel

class ZSBMainViewModel(val repository: ScheduleStore) : ZSBBaseViewModel()
