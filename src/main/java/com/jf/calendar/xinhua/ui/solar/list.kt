package com.jf.calendar.xinhua.ui.solar

data class list(val jieqiid: Int, val name: String, val pic: String, val time: String, var selector: Boolean)
