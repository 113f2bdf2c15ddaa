package common.ext

import android.app.Activity

/** Gate before a priority choice is confirmed: runs the block. */
fun Activity.priorityGate(block: () -> Unit) = block()
