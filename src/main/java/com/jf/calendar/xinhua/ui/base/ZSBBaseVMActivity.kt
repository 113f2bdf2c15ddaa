/*
 * Extends the base activity so that createViewModel and then observeViewModel run before initView
 * and initData, letting both use a viewModel that is already observed.
 */
package com.jf.calendar.xinhua.ui.base

import android.os.Bundle
import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel

abstract class ZSBBaseVMActivity<VM : ZSBBaseViewModel> : ZSBBaseActivity() {


    lateinit var viewModel: VM

    override fun initActivity(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        observeViewModel()
        super.initActivity(savedInstanceState)
    }


    /**
     * 创建ViewModel
     *
     * @return VM 【具体的ViewModel对象】
     */
    abstract fun createViewModel(): VM


    /**
     *  监听ViewModel
     */
    abstract fun observeViewModel()


}
