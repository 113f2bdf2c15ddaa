package common.ext

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Runs [block] on the main thread after the current event, unless the activity is finishing. */
fun executeAsync(activity: Activity, block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { if (!activity.isFinishing) block() }
}

fun <T> Array<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())
