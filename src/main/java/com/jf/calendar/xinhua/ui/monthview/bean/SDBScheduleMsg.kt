package com.jf.calendar.xinhua.ui.monthview.bean

/** EventBus message; "update_schedule" makes the schedule views reload. */
class SDBScheduleMsg(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String) = SDBScheduleMsg(message)
    }
}
