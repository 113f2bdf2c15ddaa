package core.app.module.calendar.base.fragment

typealias DatabaseHolder = app.calendar.month.schedule.ui.base.LazyInitFragment
