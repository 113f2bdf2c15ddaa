package app.calendar.month.schedule.dialog

typealias RevokeAgreementListener = app.permission.dialog.BaseDialogFragment
