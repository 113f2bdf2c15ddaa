package app.calendar.month.schedule.alarm

typealias ScheduleRemindDialog = app.calendar.feature.main.schedule.delay.ui.DelayFragment
