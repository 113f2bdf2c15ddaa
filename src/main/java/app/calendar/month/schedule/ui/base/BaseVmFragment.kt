package app.calendar.month.schedule.ui.base

import com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel

abstract class BaseVmFragment<VM : ZSBBaseViewModel> : LazyInitFragment() {

    lateinit var viewModel: VM

    /**
     * 初始化创建 viewModel的方法
     */
    abstract fun createViewModel(): VM

    /**
     * [onViewModelCreated]会在fragment首次可见时回调
     */
    abstract fun onViewModelCreated()

    override fun onFragmentFirstVisible() {
        // The view model must exist before onViewModelCreated runs; reading viewModel before first
        // visibility throws.
        viewModel = createViewModel()
        onViewModelCreated()
        super.onFragmentFirstVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
