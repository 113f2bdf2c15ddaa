package app.calendar.core.ui.dialog

typealias RevokeAgreementListener = app.permission.dialog.BaseDialogFragment
