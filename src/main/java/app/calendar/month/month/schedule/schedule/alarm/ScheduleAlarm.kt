/*
 * Computes when a schedule's next reminder is due and registers it with the system AlarmManager.
 * scheduleNextSchedule works out the reminder's hour and minute and its lead time, then turns that
 * into a delay in seconds from now. It does this once for the schedule's own date, then again for
 * the nearest matching day of a daily or weekly repeat. setAlarm turns each delay into an
 * alarm-clock alarm that broadcasts the schedule id to SDBAlarmReceiver. Both setAlarm calls for
 * one schedule use the same broadcast PendingIntent, so a later call replaces the earlier alarm.
 */
package app.calendar.month.month.schedule.schedule.alarm

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import app.core.impl.data.net.DateUtils
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.ui.MainActivity
import com.jf.calendar.xinhua.ui.monthview.alarm.SDBAlarmReceiver
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.pow

/**
 * 日程提醒
 */
fun setAlarm(schedule: SDBScheduleDaoBean, delay: Int) {
    // Schedules a one-shot alarm clock delay seconds from now. The alarm is keyed by schedule.id,
    // so calling this again for the same schedule moves its alarm instead of adding a second one.
    val alarmManager = ZSBMyApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // The delay is in seconds, so it is widened to Long milliseconds. For example, a delay of 3600
    // sets triggerAt one hour ahead.
    val triggerAt = System.currentTimeMillis() + delay * 1000L
    val openIntent = Intent(ZSBMyApplication.context, MainActivity::class.java)
    openIntent.putExtra("open_tab", 1)
    // This is the show intent of the AlarmClockInfo, opening MainActivity with open_tab 1. It uses
    // the fixed request code 9996, so every schedule shares one such PendingIntent.
    val openOperation =
        PendingIntent.getActivity(
            ZSBMyApplication.context,
            9996,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    /*闹钟提醒*/
    val intent =
        Intent(ZSBMyApplication.context, SDBAlarmReceiver::class.java)
    intent.putExtra("schedule_id", schedule.id)
    // FLAG_UPDATE_CURRENT with request code schedule.id means a PendingIntent that matches an
    // existing one is reused with fresh extras. That reuse is what lets AlarmManager treat it as
    // the same alarm.
    val operation =
        PendingIntent.getBroadcast(
            ZSBMyApplication.context,
            schedule.id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    // setAlarmClock fires at the exact time, and the system may show openOperation as the next
    // alarm.
    alarmManager.setAlarmClock(
        AlarmManager.AlarmClockInfo(
            triggerAt,
            openOperation
        ), operation
    )
}

/**
 * Sets at most one alarm for the schedule's own date and at most one for its repeat. It returns
 * early for completed schedules, remind types 0 and 7, and repeats whose end time has passed.
 */
@SuppressLint("SuspiciousIndentation")
fun scheduleNextSchedule(schedule: SDBScheduleDaoBean) {
    if (schedule.isComplate) {
        return
    }

    // && binds tighter than ||, so this reads as (remindType is 0) or (remindType is 7). Both
    // cases skip all alarm setup.
    if (schedule.remindType != null && schedule.remindType == 0 || schedule.remindType == 7) {

    } else {
        // Throws if startDayTime is null. last_time is the reminder's base moment in epoch
        // milliseconds.
        var last_time = schedule.startDayTime!!
        var lunar = false
        //这个是农历时间安排
        if (schedule.isLunar) {
            // The lead time is subtracted from last_time here, so leadMinutes stays 0 below for lunar
            // schedules and the lead is not applied twice.
            lunar = true
            // gc keeps holding the shifted time after the when block, so adding a day below starts
            // from the lead-adjusted value.
            val gc = Calendar.getInstance()
            gc.time = Date(last_time)

            when (schedule.remindType) {
                //提前1天
                2, 12 -> {
                    gc.add(Calendar.DATE, -1)
                    last_time = gc.time.time
                }
                //提前2天
                3, 13 -> {
                    gc.add(Calendar.DATE, -2)
                    last_time = gc.time.time
                }
                //提前3天
                4 -> {
                    gc.add(Calendar.DATE, -3)
                    last_time = gc.time.time
                }
                //提前5天
                5 -> {
                    gc.add(Calendar.DATE, -5)
                    last_time = gc.time.time
                }
                //提前7天
                6 -> {
                    gc.add(Calendar.DATE, -7)
                    last_time = gc.time.time
                }
                //手机闹钟（5分钟）前
                9 -> {
                    gc.add(Calendar.MINUTE, -5)
                    last_time = gc.time.time
                }
                //手机闹钟（30分钟）前
                10 -> {
                    gc.add(Calendar.MINUTE, -30)
                    last_time = gc.time.time
                }
                //提前1小时
                11 -> {
                    gc.add(Calendar.HOUR_OF_DAY, -1)
                    last_time = gc.time.time
                }
                else -> {

                }
            }
            // When DateUtils.daysOverdue gives at least 1 for the shifted time, one day is added
            // back to it.
            if (DateUtils.daysOverdue(last_time) >= 1) {
                gc.add(Calendar.DATE, 1)
                last_time = gc.time.time
            }
        }
        val calendar = Calendar.getInstance()
        val nowCalendar = Calendar.getInstance()
        val today_now_time = nowCalendar[Calendar.HOUR_OF_DAY] * 60 + nowCalendar[Calendar.MINUTE]
        val hourTime: String
        val hourTime2: String

        // All-day schedules take the reminder clock time from remindHourTime and remindMineTime.
        // Others use the hour and minute of last_time.
        if (schedule.isAllDay) {
            hourTime = schedule.remindHourTime.toString()
            hourTime2 = schedule.remindMineTime.toString()
        } else {
            hourTime = SimpleDateFormat("HH").format(last_time)
            hourTime2 = SimpleDateFormat("mm").format(last_time)
        }

        var notEnded = false
        // Both sides are cut to whole minutes. notEnded becomes true when endDayTime is not before the
        // current minute, and stays false if parsing fails.
        val endTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(schedule.endDayTime)
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm") //年-月-日 时:分
        val date = Calendar.getInstance().time
        val nowText = formatter.format(date)

        try {
            val endDate = formatter.parse(endTime)
            val nowDate = formatter.parse(nowText)
            if (endDate.time >= nowDate.time) {
                notEnded = true
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // The one-shot alarm for the schedule's own date is set only while the schedule has not
        // ended.
        if (notEnded) {
            var leadMinutes = 0
            if (!lunar) {
                // leadMinutes is the lead time in minutes. Types 2/12 give 1440 and type 9 gives 5.
                if (schedule.remindType == 2 || schedule.remindType == 12) {
                    leadMinutes = 24 * 60
                } else if (schedule.remindType == 3 || schedule.remindType == 13) {
                    leadMinutes = 24 * 60 * 2
                } else if (schedule.remindType == 4) {
                    leadMinutes = 24 * 60 * 3
                } else if (schedule.remindType == 5) {
                    leadMinutes = 24 * 60 * 5
                } else if (schedule.remindType == 6) {
                    leadMinutes = 24 * 60 * 7
                } else if (schedule.remindType == 9) {
                    leadMinutes = 5
                } else if (schedule.remindType == 10) {
                    leadMinutes = 30
                } else if (schedule.remindType == 11) {
                    leadMinutes = 60
                }
            }
            //今天日期对象
            val today = Date(
                calendar[Calendar.YEAR] - 1900,
                calendar[Calendar.MONTH],
                calendar[Calendar.DATE]
            )
            //任务执行日期对象
            val taskDay = Date(
                SimpleDateFormat("yyyy").format(last_time).toInt() - 1900,
                SimpleDateFormat("MM").format(last_time).toInt() - 1,
                SimpleDateFormat("dd").format(last_time).toInt()
            )
            // Date takes the year minus 1900 and a 0-based month; only the year and day-of-year
            // are compared below.
            val todayCalendar = Calendar.getInstance()
            // Both dates are placed in Calendars so their year and day-of-year can be read out.
            todayCalendar.time = today
            val todayOfYear = todayCalendar[Calendar.DAY_OF_YEAR]
            val taskCalendar = Calendar.getInstance()
            taskCalendar.time = taskDay
            val taskDayOfYear = taskCalendar[Calendar.DAY_OF_YEAR]

            val todayYear = todayCalendar[Calendar.YEAR]
            val taskYear = taskCalendar[Calendar.YEAR]

            //最终距离天数
            var date_count_time: Int

            if (todayYear != taskYear) {//不同年
                var timeDistance_count = 0
                // This adds a full year length for each year from todayYear up to taskYear, not counting
                // taskYear itself. Example: todayYear=2023, taskYear=2024, todayOfYear=365, taskDayOfYear=1 gives
                // 1-365+365 = 1.
                for (i in todayYear until taskYear) {
                    if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                        timeDistance_count += 366
                    } else {
                        timeDistance_count += 365
                    }
                }
                date_count_time = taskDayOfYear - todayOfYear + timeDistance_count
            } else {//同年
                // On the same year the day distance is a plain subtraction. It can be negative for
                // a date already past.
                date_count_time = taskDayOfYear - todayOfYear
                System.out.println("判断day2 - day1 : " + (date_count_time))
            }
            // newfixHour is minutes from the start of today to the reminder, less the lead.
            // Example: date_count_time 1, reminder 09:30 and lead 60 give 1440+570-60 = 1950.
            val newfixHour = date_count_time * 60 * 24 + hourTime.toInt() * 60 + hourTime2.toInt() - leadMinutes

            android.util.Log.e("scheduleNextSchedule", "$date_count_time  $newfixHour")
            // This difference is in minutes. Continuing the example at 22:00 (1320), 1950-1320 =
            // 630 minutes remain.
            val newfixSecond = newfixHour - today_now_time
            if (newfixSecond > 0) {
                // It converts to seconds and drops the seconds already past in the current minute.
                // 630 minutes at 22:00:15 gives 37800-15 = 37785.
                val second = 60 * newfixSecond - calendar[Calendar.SECOND]
                setAlarm(schedule, second)
            }
        }

        //----------重复设置-----------

        val endYear = SimpleDateFormat("yyyy").format(schedule.endDayTime)
        if ((endYear.toInt() == 0) &&
            (SimpleDateFormat("MM").format(schedule.endDayTime).toInt() == 0) &&
            SimpleDateFormat("dd").format(schedule.endDayTime).toInt() == 0
        ) {
        } else {
            // When the end time is before the current minute, no repeat alarm is set. A parse
            // failure also returns without one.
            val endTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(schedule.endDayTime)
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm") //年-月-日 时:分
            val date = Calendar.getInstance().time
            val nowText = formatter.format(date)
            try {
                val endDate = formatter.parse(endTime)
                val nowDate = formatter.parse(nowText)
                if (endDate.time < nowDate.time) {
                    //超过截止时间
                    return
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                return
            }
        }

        // Throws if repeatType is null. Only 1 (every day) and 2 (weekly) reach the repeat scan.
        when (schedule.repeatType!!) {
            // The lead minutes are worked out again here, in the same way as above, because the
            // earlier variable is scoped to the notEnded block.
            1, 2 -> {
                var leadMinutes = 0
                if (!lunar) {
                    if (schedule.remindType == 2 || schedule.remindType == 12) {
                        leadMinutes = 24 * 60
                    } else if (schedule.remindType == 3 || schedule.remindType == 13) {
                        leadMinutes = 24 * 60 * 2
                    } else if (schedule.remindType == 4) {
                        leadMinutes = 24 * 60 * 3
                    } else if (schedule.remindType == 5) {
                        leadMinutes = 24 * 60 * 5
                    } else if (schedule.remindType == 6) {
                        leadMinutes = 24 * 60 * 7
                    } else if (schedule.remindType == 9) {
                        leadMinutes = 5
                    } else if (schedule.remindType == 10) {
                        leadMinutes = 30
                    } else if (schedule.remindType == 11) {
                        leadMinutes = 60
                    }
                }

                // It checks today and the next seven days (i from 0 to 7), stopping at the first
                // day whose reminder is still ahead. calendar moves forward one day per pass.
                for (i in 0..7) {
                    // This maps DAY_OF_WEEK to a 0-based Monday index. Monday (2) gives 0,
                    // Saturday (7) gives 5 and Sunday (1) gives 6.
                    val cWeekday = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7
                    var day_run = false
                    var day = 0
                    val week_str_list = schedule.repeatContent!!

                    when (schedule.repeatType!!) {
                        0 -> {

                        }
                        1 -> {
                            // 127 has all seven bits set, so a daily repeat matches every weekday.
                            day = 127
                        }
                        2 -> {
                            //周
                            day = 0
                            // Every weekday named in the list sets its bit.
                            if (week_str_list.contains("周一")) {
                                // Monday is bit 0 (value 1), through Sunday as bit 6 (value 64).
                                // For example, "周一" and "周三" give day = 5.
                                day = 1
                            }
                            if (week_str_list.contains("周二")) {
                                day += 2
                            }
                            if (week_str_list.contains("周三")) {
                                day += 4
                            }
                            if (week_str_list.contains("周四")) {
                                day += 8
                            }
                            if (week_str_list.contains("周五")) {
                                day += 16
                            }
                            if (week_str_list.contains("周六")) {
                                day += 32
                            }
                            if (week_str_list.contains("周日")) {
                                day += 64
                            }
                        }
                        else -> {

                        }
                    }

                    // This tests the bit for the weekday being checked. With day = 5 on a Tuesday
                    // (cWeekday 1), 5 and 2 is 0, so Tuesday does not run.
                    if (day and 2.0.pow(cWeekday).toInt() != 0) {
                        day_run = true
                    }
                    if (day_run) {//今日执行
                        //倒计时
                        // The lead time counts too, so the alarm is never set in the past.
                        if (hourTime.toInt() * 60 + hourTime2.toInt() - leadMinutes + (1440 * i) > today_now_time) {
                            // This is the delay in seconds from now. Example: Wednesday is i = 1
                            // from a Tuesday at 10:00 (600), with a reminder at 09:00 and no lead.
                            // That gives (540+1440-600)*60 = 82800.
                            val fixHour = (hourTime.toInt() * 60 + hourTime2.toInt() - leadMinutes + (1440 * i) - today_now_time) * 60
                            val second = fixHour - calendar[Calendar.SECOND]
                            setAlarm(schedule, second)
                            break
                        }
                    }
                    // Only the date moves, so calendar[SECOND] still holds the current second when
                    // it is subtracted in a later pass.
                    calendar.add(Calendar.DATE, 1)
                }
            }
        }
    }

}
