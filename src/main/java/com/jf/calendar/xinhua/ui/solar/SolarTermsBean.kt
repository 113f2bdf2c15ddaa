package com.jf.calendar.xinhua.ui.solar

/** The solar terms of a year from the data server. */
data class SolarTermsBean(val status: Int, val msg: String, val result: SolarTermsResult)

data class SolarTermsResult(val year: Int, val list: List<SolarTermItem>)
