/*
 * Holds a MainRepository and adds nothing to the base view model.
 */
package com.jf.calendar.xinhua.vm

import app.feature.data.store.repository.MainRepository
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel

class ZSBMainViewModel(val repository: MainRepository) : ZSBBaseViewModel()
