package app.base.module.schedule.memo.remind.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object RevokeAgreementListener {
    /** Whether the user lets the app post notifications. */
    fun activity(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
