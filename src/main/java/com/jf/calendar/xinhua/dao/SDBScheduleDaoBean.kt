package com.jf.calendar.xinhua.dao

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** One row of the `schedule` table, column for column as ScheduleOpenHelperDelegate checks it. */
@Entity(tableName = "schedule")
class SDBScheduleDaoBean {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var scheduleTitle: String? = ""
    var startDayTime: Long? = 0
    var endDayTime: Long? = 0
    var isAllDay: Boolean = false
    var remindType: Int? = 0
    var remindHourTime: String? = "09"
    var remindMineTime: String? = "00"
    var repeatContent: String? = ""
    var repeatType: Int? = 0
    var priorityleve: Int? = 0
    var priorityContent: String? = ""
    var projectName: String? = ""
    var iconLevel: Int? = 0
    var iconColorLevel: Int? = 0
    /** Gson list of SDBChildTaskBean. */
    var childTasks: String? = ""
    var isWaitTransact: Boolean = false
    var images: String? = ""
    var isPostpone: Boolean = false
    var monthViewBackground: String? = "monthbg_color_1"
    var remark: String? = ""
    var isComplate: Boolean = false
    var creatTime: Long? = 0
    /** Not stored: a lunar-date schedule (the alarm takes its lead time from the lunar date). */
    @Ignore
    var isLunar: Boolean = false
}
