package app.calendar.month.schedule.dialog

typealias ScheduleDetailFragment = app.calendar.month.schedule.detail.MonthViewDayDetailDialog
