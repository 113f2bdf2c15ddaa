/*
 * Registers the reminders' notification channel; earlier Android versions have no channels, so the
 * call does nothing there.
 */
package common.util.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.jf.calendar.xinhua.R

/** Creates the reminders' notification channel "Notifa" (Android O and later). */
class NotificationChannelHelper(private val context: Context) {
    fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications must name this same id to use the channel; calling again for an
            // existing id does not reset its importance.
            val channel = NotificationChannel("Notifa", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }
}
