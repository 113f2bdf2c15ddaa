package com.jf.calendar.xinhua.bean

/** The server's version record: [configValue] is itself a JSON [UpdateInfoBean]. */
class UpdateBean(val status: Int?, val configValue: String?)
