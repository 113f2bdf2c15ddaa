package common.dialog

import android.app.Activity

/** Gate before the edited range is confirmed: runs the block. */
fun confirmGate(activity: Activity, block: () -> Unit) = block()
