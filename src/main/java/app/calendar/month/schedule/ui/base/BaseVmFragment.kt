package app.calendar.month.schedule.ui.base

import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel

abstract class BaseVmFragment<VM : ZSBBaseViewModel> : LazyInitFragment() {

    lateinit var viewModel: VM

    /**
     * 初始化创建 viewModel的方法
     */
    abstract fun createViewModel(): VM

    /**
     * [initData2]会在fragment首次可见时回调
     */
    abstract fun initData2()

    override fun onFragmentFirstVisible() {
        // The view model must exist before initData2 runs; reading viewModel before first
        // visibility throws.
        viewModel = createViewModel()
        initData2()
        super.onFragmentFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
