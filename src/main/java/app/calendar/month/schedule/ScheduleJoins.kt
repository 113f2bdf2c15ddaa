package app.calendar.month.schedule

typealias MonthViewFragment = app.calendar.core.main.month.schedule.MonthViewFragment
