package app.calendar.core.main.month.schedule

typealias ItemMonthViewDay = app.calendar.month.schedule.ItemMonthViewDay
