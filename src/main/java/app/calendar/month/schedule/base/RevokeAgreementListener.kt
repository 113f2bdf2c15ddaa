package app.calendar.month.schedule.base

typealias RevokeAgreementListener = app.permission.dialog.BaseDialogFragment
