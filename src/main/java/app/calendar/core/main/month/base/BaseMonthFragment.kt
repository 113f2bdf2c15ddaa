package app.calendar.core.main.month.base

typealias BaseMonthFragment = app.calendar.month.schedule.ui.base.BaseVmFragment<com.jf.calendar.xinhua.vm.base.ZSBBaseViewModel>
