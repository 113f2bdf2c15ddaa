package app.calendar.month.schedule.base

typealias NoOpProvider = app.permission.dialog.AppSettingsDialog
