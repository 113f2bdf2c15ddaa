/*
 * Reports whether this app may post notifications, after first creating a channel through
 * NotificationChannelHelper. Below Android O it reads the OP_POST_NOTIFICATION app-op through
 * reflection on AppOpsManager. It treats any result other than MODE_ALLOWED, or any reflection
 * error, as disabled. From O onward it reaches the notification service through reflection and
 * asks areNotificationsEnabledForPackage about this package and uid.
 */
package app.calendar.month.schedule.dialog

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import common.util.notification.NotificationChannelHelper
import java.lang.reflect.Method

/**
 * return true 说明是通知权限是打开的 false说明是权限被拒绝的
 */
fun isNotificationEnabled(context: Context): Boolean {
    // The channel is created before either check, so every call has this side effect.
    NotificationChannelHelper(context).createChannel()

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkg: String = context.applicationContext.packageName
        val uid: Int = appInfo.uid
        try {
            val mClass: Class<*> = Class.forName(AppOpsManager::class.java.name)

            val checkOpNoThrowMethod: Method = mClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java)
            // OP_POST_NOTIFICATION is static, so the object passed to get is ignored.
            val value: Int = mClass.getDeclaredField("OP_POST_NOTIFICATION").get(Int::class.java) as Int
            if ((checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) as Int) != AppOpsManager.MODE_ALLOWED) {
                return false
            }
        } catch (e: Exception) {
            return false
        }
    } else {
        val appInfo = context.applicationInfo
        val pkg: String = context.applicationContext.packageName
        val uid: Int = appInfo.uid
        try {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val getServiceMethod: Method = notificationManager.javaClass.getDeclaredMethod("getService")
            getServiceMethod.isAccessible = true
            val service = getServiceMethod.invoke(notificationManager)
            val enabledForPackageMethod: Method = service.javaClass
                .getDeclaredMethod("areNotificationsEnabledForPackage", String::class.java, Integer.TYPE)
            enabledForPackageMethod.isAccessible = true
            // If this lookup throws, control falls through to the final return, which reports
            // notifications as enabled.
            return enabledForPackageMethod.invoke(service, pkg, uid) as Boolean
        } catch (e: Exception) {
            // fall back to reporting notifications as enabled
        }
    }
    // Reached when the pre-O app-op check allows posting, or when the O+ reflection fails.
    return true
}
