package com.jf.calendar.xinhua.ui.memo.bean

import java.io.Serializable

/** A sticker picked in SelectIconActivityMXBJ, returned as the "iconBean" extra. */
class MXBJIconBean(val iconRes: Int) : Serializable
