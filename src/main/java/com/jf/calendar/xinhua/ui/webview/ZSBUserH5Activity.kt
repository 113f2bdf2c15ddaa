package com.jf.calendar.xinhua.ui.webview

/** The agreement pages open in the same web screen, with the same extras. */
typealias ZSBUserH5Activity = ZSBOtherH5Activity
