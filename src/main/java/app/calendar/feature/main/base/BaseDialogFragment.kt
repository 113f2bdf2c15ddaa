package app.calendar.feature.main.base

typealias BaseDialogFragment = app.permission.dialog.BaseDialogFragment
