/*
 * Turns an alarm broadcast into a reminder for one stored schedule. onReceive reads the schedule
 * id from the intent, loads that row inside a main-dispatcher coroutine and, if the schedule still
 * needs reminding, shows a dialog over the current activity or a custom-layout notification.
 * showNotification keeps a rolling id in preferences, so each reminder gets its own notification
 * and PendingIntent. Exceptions inside the coroutine are caught and logged.
 */
package com.jf.calendar.xinhua.ui.monthview.alarm

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import com.androidx.utilcode.CoreAppActivityUtil
import com.jf.calendar.xinhua.dao.AppDatabase
import com.jf.calendar.xinhua.ui.MainActivity
import com.jf.calendar.xinhua.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import app.calendar.month.schedule.dialog.ScheduleRemindDialog
import app.calendar.month.schedule.dialog.isNotificationEnabled
import common.storage.PreferencesHelper
import common.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SDBAlarmReceiver : BroadcastReceiver() {

    /**
     * Reassigned on each dialog reminder, so it holds only the latest dialog.
     */
    var scheduleDialog: ScheduleRemindDialog? = null
    /**
     * Replaced on every showNotification call, so no settings carry over from an earlier
     * notification.
     */
    var notificationBuilder: NotificationCompat.Builder? = null
    private val decimalFormat = DecimalFormat("00")

    private fun showNotification(context: Context, title: String, desc: String) {
        // 通知 id 在 12 到 1001 之间循环递增
        val storedId = PreferencesHelper.getInt("notifi_month_action_id")
        // Any stored value outside the range, including a missing one, restarts at 12. For
        // example, 500 becomes 501, while 1001 wraps back to 12.
        val id = if (storedId in 12..1000) {
            storedId + 1
        } else {
            12
        }

        PreferencesHelper.saveInt("notifi_month_action_id", id)
        val contentView = RemoteViews(context.packageName, R.layout.notify_custom_layout)
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        // The notification id doubles as the request code, so reminders with different ids keep
        // separate PendingIntents instead of sharing one updated instance.
        val pendingIntent = PendingIntent.getActivity(context, id, mainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        contentView.setTextViewText(R.id.notify_title, title)
        contentView.setTextViewText(R.id.notify_msg, desc)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager
        // Channels exist only from Android O. Creating "Notifa" again on later calls leaves the
        // existing channel's settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "Notifa", context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT)
            // Reminders on this channel play no sound. From O onward, the channel importance
            // rather than the builder priority set below governs how they appear.
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder = NotificationCompat.Builder(context, "Notifa")
        } else {
            notificationBuilder = NotificationCompat.Builder(context, "Notifa")
        }
        // 通知图标资源
        notificationBuilder!!.setSmallIcon(R.mipmap.ic_notify)
        notificationBuilder!!.setLargeIcon(BitmapFactory
                .decodeResource(context.resources, R.mipmap.ic_notify))
        notificationBuilder!!.setContent(contentView)
        notificationBuilder!!.setContentIntent(pendingIntent)
        notificationBuilder!!.priority = NotificationCompat.PRIORITY_MAX
        notificationBuilder!!.setAutoCancel(true)
        // Posting under the rolling id keeps earlier reminders visible until the range wraps and
        // an old id is reused.
        notificationManager.notify(id, notificationBuilder!!.build())
    }

    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver", "SCHEDULE_ID")

        // The receiver returns before this coroutine finishes; the database read and the UI work
        // both run on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val scheduleDao = AppDatabase.getInstance().getDao()
                // A missing extra yields -1, which is looked up like any other id. A null result
                // skips the reminder.
                val schedule = scheduleDao.getSchedule(intent.getIntExtra("schedule_id", -1))
                // A remindType of 0 turns the reminder off, while null still reminds. Completed
                // schedules are skipped.
                if (schedule != null && (schedule.remindType==null || schedule.remindType!= 0) && !schedule.isComplate) {
                    // 提醒时刻（remindHourTime:remindMineTime）只属于全天日程；定时日程只显示日期
                    val startTime = if (schedule.isAllDay) {
                        SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime) + " " +
                                "${schedule.remindHourTime}:${schedule.remindMineTime}"
                    } else {
                        SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime)
                    }
                    // When dialogs are allowed, a live activity gets the in-app dialog and
                    // otherwise the notification is used. When they are not allowed, the
                    // notification is the only path.
                    if (AppUtils.canShowDialog(context)) {
                        //获取所有Activity管理者当前活着的activity对象
                        if (CoreAppActivityUtil.getInstance().currentActivity() == null) {
                            // If isNotificationEnabled returns false, nothing is shown and there
                            // is no other fallback.
                            if (isNotificationEnabled(context)){
                                showNotification(context, "您有1条提醒，日程即将开始", startTime)
                            }
                        } else {//说明有Acticity
                        // If the current activity is not a FragmentActivity, the cast on the next
                        // line throws and control lands in the catch block.
                        scheduleDialog = ScheduleRemindDialog(CoreAppActivityUtil.getInstance().currentActivity()!!, schedule)
                        scheduleDialog?.showDialogFragment((CoreAppActivityUtil.getInstance().currentActivity() as FragmentActivity).supportFragmentManager, "SGScheduleRemindDialog")
                    }
                    } else {
                        if (isNotificationEnabled(context)){
                        showNotification(context, "您有1条提醒，日程即将开始", startTime)
                    }
                    }

                }
            } catch (e: Exception) {
                // After logging, this broadcast's reminder is dropped with no retry.
                Log.e("Exception===>", e.toString())
            }

        }
    }


}
