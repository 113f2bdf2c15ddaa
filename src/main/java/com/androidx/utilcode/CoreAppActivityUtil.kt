/*
 * A single shared instance keeps a stack of activities pushed by addActivity, finishes them one at
 * a time or all together, and reports the newest one still alive.
 */
package com.androidx.utilcode

import android.app.Activity
import java.util.Stack

/** Keeps the app's open activities, the newest on top. */
class CoreAppActivityUtil private constructor() {

    private val activities = Stack<Activity>()

    companion object {
        private val instance = CoreAppActivityUtil()

        @JvmStatic
        fun getInstance(): CoreAppActivityUtil = instance
    }

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        // An activity that is already finishing is only removed, not finished again.
        if (!activity.isFinishing) activity.finish()
    }

    fun currentActivity(): Activity? = activities.lastOrNull { !it.isFinishing && !it.isDestroyed }

    fun popAllActivity() {
        // Each pass removes one entry, so the loop ends once the stack is empty.
        while (activities.isNotEmpty()) finishActivity(activities.peek())
    }
}
