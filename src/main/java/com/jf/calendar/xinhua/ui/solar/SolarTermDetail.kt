package com.jf.calendar.xinhua.ui.solar

/** A solar term's detail: picture, name, date (yyyy-MM-dd) and its three texts. */
data class SolarTermDetail(
    val jieqiid: Int, val name: String, val pic: String, val time: String?,
    val jianjie: String?, val youlai: String?, val xisu: String?
)
