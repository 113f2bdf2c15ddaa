/*
 * Holds a SplashRepository and adds nothing to the base view model.
 */
package com.jf.calendar.xinhua.vm

import app.feature.data.store.repository.SplashRepository
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel

class ZSBSplashViewModel(val repository: SplashRepository) : ZSBBaseViewModel()
