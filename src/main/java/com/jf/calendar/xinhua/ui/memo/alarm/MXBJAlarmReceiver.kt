/*
 * Handles a reminder alarm by reading a note id from the intent and finding that note in NoteStore
 * on an IO coroutine. Notes that are missing or complete produce nothing. A note whose days value
 * is 127 and whose date is later than today is also skipped. Otherwise the note is shown as a
 * NoteReminderDialog on the current activity when AppUtils.canShowDialog allows it and an activity
 * is tracked. In every other case a notification is posted through showNotification, but only if
 * notifications are enabled.
 */
package com.jf.calendar.xinhua.ui.memo.alarm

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
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

import com.androidx.utilcode.CoreAppActivityUtil
import com.jf.calendar.xinhua.ui.MainActivity
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean
import com.jf.calendar.xinhua.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

import app.memo.callback.data.NoteStore
import app.memo.callback.reminder.NoteReminderDialog

import common.util.AppUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MXBJAlarmReceiver : BroadcastReceiver() {
    private var notificationBuilder: NotificationCompat.Builder? =
        null
    private var reminderDialog: NoteReminderDialog? =
        null

    /**
     * Builds a notification from the custom_push_notification layout with the given title and
     * content, and a tap on it opens MainActivity. The builder is kept in a field and rebuilt on
     * each call.
     */
    private fun showNotification(context: Context, title: String, content: String) {
        // Notification id: increments from 12 and starts over at 12 after 1001
        var notifiMemoActionId =
            AppUtils.getIntPref("notifi_memo_action_id")
        // A stored 12 becomes 13 and a stored 1000 becomes 1001. Any value outside 12..1000 resets
        // to 12. The same id also serves as the PendingIntent request code, so each recent
        // notification keeps its own PendingIntent under FLAG_UPDATE_CURRENT.
        if (notifiMemoActionId in 12..1000) {
            notifiMemoActionId += 1
        } else {
            notifiMemoActionId = 12
        }
        AppUtils.putIntPref("notifi_memo_action_id", notifiMemoActionId)
        val remoteViews =
            RemoteViews(context.packageName, R.layout.custom_push_notification)
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(
            context,
            notifiMemoActionId,
            mainIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        remoteViews.setTextViewText(R.id.title, title)
        remoteViews.setTextViewText(R.id.text, content)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later, the notification is posted to the "Notifa" channel, which is
        // created on every call with its sound cleared.
        notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    "Notifa",
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
            NotificationCompat.Builder(context, "Notifa")
        } else {
            NotificationCompat.Builder(context)
        }
        notificationBuilder?.run {
            setSmallIcon(R.drawable.icon_memo_alarm)
            setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.icon_memo_alarm
                )
            )
            setContent(remoteViews)
            setContentIntent(pendingIntent)
            // PRIORITY_MAX only affects versions before O. On newer versions the channel's
            // IMPORTANCE_DEFAULT governs.
            priority = NotificationCompat.PRIORITY_MAX
            setAutoCancel(true)
            notificationManager.notify(notifiMemoActionId, build())
        }
    }

    /**
     * Both dates are parsed with the same day-only pattern, so their times fall at the same time
     * of day and only the day counts. Tomorrow returns true, while today or any past day returns
     * false. Unparseable input is logged and returns false.
     */
    private fun isFutureDate(dateStr: String): Boolean {
        var isFutureDate = false
        val df = SimpleDateFormat("yyyy-MM-dd")
        val nowDate = df.format(Calendar.getInstance().time)
        try {
            val date = df.parse(dateStr)
            val today = df.parse(nowDate)
            if (date!!.time > today!!.time) {
                isFutureDate = true
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return isFutureDate
    }


    @SuppressLint("NewApi")
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("AlarmReceiver", "SCHEDULE_ID")
        // Runs on an IO coroutine that outlives onReceive; any exception is caught and logged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A missing extra yields -1, which matches no note unless a note's id is -1.
                val noteId = intent.getIntExtra(
                    "note_id",
                    -1
                )

                var note: MXBJNoteDaoBean? = null
                // Linear scan over the whole list; if ids repeat, the first match is used.
                for (noteInDb in NoteStore.getNoteList()) {
                    if (noteInDb.id == noteId) {
                        note = noteInDb
                        break
                    }
                }
                // Complete notes end here with no reminder.
                if (note == null || !note.isComplate) {
                    // For days equal to 127, the reminder is held back while the note's date is
                    // still after today.
                    if (note != null && note.days == 127) {
                        val df = SimpleDateFormat("yyyy-MM-dd")
                        if (isFutureDate(df.format(note.time))) {
                            return@launch
                        }
                    }
                    if (note != null && !note.isComplate) {
                        if (AppUtils.canShowDialog(context)) {
                            // With no tracked activity, the code tries a notification and then
                            // returns whether or not one was posted, so no dialog is attempted.
                            if (CoreAppActivityUtil.getInstance().currentActivity() == null) {
                                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                                    val df = SimpleDateFormat("yyyy年MM月dd日")
                                    showNotification(
                                        context,
                                        "您有1条提醒，日程即将开始",
                                        df.format(note.time)
                                    )
                                }
                                return@launch
                            }
                            val activity = CoreAppActivityUtil.getInstance().currentActivity()
                            // The dialog is kept in a field so the UI-thread block below can show
                            // it.
                            reminderDialog = NoteReminderDialog(activity!!, note)
                            // Fragment transactions belong on the main thread.
                            activity.runOnUiThread {
                            reminderDialog?.showDialogFragment(
                                (CoreAppActivityUtil.getInstance().currentActivity() as FragmentActivity).supportFragmentManager,
                                "SGScheduleRemindDialogQY"
                            )
                            }
                        } else if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                            val df = SimpleDateFormat("yyyy年MM月dd日")
                            showNotification(
                                context,
                                "您有1条提醒，日程即将开始",
                                df.format(note.time)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions raised on the IO coroutine are logged here. The runOnUiThread block
                // runs later, outside this try.
                Log.e("AlarmReceiver", "note reminder failed", e)
            }
        }
    }
}
