package app.core.impl.data.dialog

typealias BaseDialog = app.permission.dialog.BaseDialogFragment
