package com.appkit.core.common.dialog

typealias DeleteAccountDialog = app.permission.dialog.ProtectConfirmDialog
