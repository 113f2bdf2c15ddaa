package app.core.impl.data.ui.base

typealias DatabaseHolder = app.calendar.month.schedule.ui.base.LazyInitFragment
