/*
 * Empty open ViewModel parent of the view models in this package.
 */
package com.jf.calendar.xinhua.vm.base

import androidx.lifecycle.ViewModel

open class ZSBBaseViewModel : ViewModel()
