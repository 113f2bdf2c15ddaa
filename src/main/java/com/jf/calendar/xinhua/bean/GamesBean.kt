package com.jf.calendar.xinhua.bean

/** A page of brain teasers from the data server. */
data class GamesBean(val status: Int, val msg: String, val result: GamesResult)

data class GamesResult(val total: Int, val pagenum: Int, val pagesize: Int, val list: MutableList<BrainsBean>?)
