package app.calendar.core.main.month.schedule

typealias MonthDataView = app.calendar.month.schedule.MonthDataCallback
typealias MonthViewPresenter = app.calendar.month.schedule.MonthViewDataLoader
typealias ItemMonthViewDay = app.calendar.month.schedule.ItemMonthViewDay
typealias DaySpan = app.calendar.month.schedule.MonthRange
typealias DayClickListener = app.calendar.month.schedule.DayCellClickListener
