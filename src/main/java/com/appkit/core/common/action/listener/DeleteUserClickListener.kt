package com.appkit.core.common.action.listener

typealias DeleteUserClickListener = mine.protect.RevokeAgreementListener
