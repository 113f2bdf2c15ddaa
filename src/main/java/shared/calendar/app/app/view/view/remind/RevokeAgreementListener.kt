package shared.calendar.app.app.view.view.remind

typealias RevokeAgreementListener = app.calendar.month.schedule.dialog.ScheduleRemindDialog
