/*
 * Schedules a note reminder as a system alarm clock that fires a given number of seconds from now.
 * The alarm carries two PendingIntents: a broadcast to the alarm receiver with the note id, and an
 * activity intent that opens the main screen on tab 1.
 */
package app.memo.callback.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.ui.MainActivity
import com.jf.calendar.xinhua.ui.memo.alarm.MXBJAlarmReceiver
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

object NoteAlarmScheduler {

    /**
     * For example, a delaySeconds of 300 gives a trigger time 300000 ms after the current
     * wall-clock time.
     */
    fun scheduleAlarm(note: MXBJNoteDaoBean, delaySeconds: Int) {
        val alarmManager = ZSBMyApplication.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Long arithmetic, so delays of weeks do not overflow.
        val triggerTime = System.currentTimeMillis() + delaySeconds * 1000L

        val intent = Intent(ZSBMyApplication.context, MainActivity::class.java).apply {
            putExtra("open_tab", 1)
        }

        val pendingIntent = createPendingIntent(note)

        // The request code is a fixed 9996, so every note shares this one show-intent and
        // FLAG_UPDATE_CURRENT rewrites its extras.
        val openPendingIntent = PendingIntent.getActivity(
            ZSBMyApplication.context,
            9996,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.setAlarmClock(
            AlarmManager.AlarmClockInfo(triggerTime, openPendingIntent),
            pendingIntent
        )
    }

    /**
     * Uses the note id as the request code, so scheduling the same note again yields an equal
     * PendingIntent and replaces its earlier alarm rather than adding a second one.
     */
    private fun createPendingIntent(bean: MXBJNoteDaoBean): PendingIntent {
        val intent = Intent(ZSBMyApplication.context, MXBJAlarmReceiver::class.java).apply {
            putExtra("note_id", bean.id)
        }

        return PendingIntent.getBroadcast(
            ZSBMyApplication.context,
            bean.id,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
