package common.util

import android.app.Activity

/** Gate before the month-colour picker opens: runs the block. */
fun monthColorGate(activity: Activity, block: () -> Unit) = block()

/** Gate before a project choice is confirmed: runs the block. */
fun projectSelectGate(activity: Activity, block: () -> Unit) = block()

/** Gate before a schedule is saved: runs the block for the activity. */
fun saveScheduleGate(activity: Activity, block: () -> Unit) = block()
