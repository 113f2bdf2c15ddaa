package com.jf.calendar.xinhua.ui.monthview.bean

/** Sticky EventBus message; tags 123 and 124 make the month pages rebuild. */
class SDBWallMsg(val tag: Int)
