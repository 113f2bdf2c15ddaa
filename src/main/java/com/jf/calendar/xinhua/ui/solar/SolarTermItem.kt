/*
 * One solar term row; selector marks the row SolatAdapter highlights.
 */
package com.jf.calendar.xinhua.ui.solar

data class SolarTermItem(val jieqiid: Int, val name: String, val pic: String, val time: String, var selector: Boolean)
