package com.appkit.core.common.dialog

typealias CoroutineBuilderHelper = app.permission.dialog.RevokeConsentDialog
