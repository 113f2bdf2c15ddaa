package app.core.impl.data.net

import android.view.View

/** The view's clicks, at most one a second. */
fun View.subscribeClicks(action: () -> Unit) = ClickEvents.subscribeClicks(this) { action() }
