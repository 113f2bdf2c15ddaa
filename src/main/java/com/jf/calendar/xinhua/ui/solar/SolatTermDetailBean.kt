/*
 * API response wrapper; the activity uses result only when msg is "ok".
 */
package com.jf.calendar.xinhua.ui.solar

data class SolatTermDetailBean(
    val msg: String,
    val result: SolarTermDetail,
    val status: Int
)
