package app.permission.dialog

typealias RevokeAgreementListener = BaseDialogFragment
