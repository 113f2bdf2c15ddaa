package app.calendar.month.schedule.base

typealias ClearNotesCoroutine = app.permission.dialog.PermissionTipDialog
