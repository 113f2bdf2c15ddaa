package app.calendar.month.schedule.alarm

typealias RevokeAgreementListener = app.calendar.month.schedule.dialog.ScheduleRemindDialog
