/*
 * Holds the create dialog's editable schedule values with their starting state: all day, no times
 * set, a reminder time of 09:00 kept as two strings, no repeat, the "无标签" project, and an empty
 * title and remark.
 */
package app.calendar.month.schedule.model

/** The schedule being drafted in CreateTaskDialog, turned into a `schedule` row on save. */
class ScheduleDraft {
    var startTime: Long? = 0
    var endTime: Long? = 0
    var allDay: Boolean = true
    var remindType: Int? = 0
    var remindHourTime: String? = "09"
    var remindMineTime: String? = "00"
    var repeatType: Int = 0
    var repeatContent: String? = "无"
    var priority: Int? = 0
    var content: String? = ""
    var projectName: String? = "无标签"
    var iconLevel: Int? = 0
    var iconColorLevel: Int? = 0
    var remark: String? = ""
    var monthViewBackground: String? = "monthbg_color_1"
    var isWaitTransact: Boolean = false
    var isPostpone: Boolean = false
}
