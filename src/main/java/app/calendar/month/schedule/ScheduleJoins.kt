package app.calendar.month.schedule

typealias ScheduleHost = app.calendar.main.feature.month.schedule.ScheduleFragment
typealias DayDetailFragment = app.calendar.main.feature.month.schedule.ScheduleFragment
typealias MonthViewFragment = app.calendar.core.main.month.schedule.MonthViewFragment
