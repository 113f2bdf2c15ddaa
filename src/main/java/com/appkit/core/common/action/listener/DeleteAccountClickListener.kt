package com.appkit.core.common.action.listener

typealias DeleteAccountClickListener = mine.protect.ShowProtectDialogListener
