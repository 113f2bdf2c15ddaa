package common.ui

import android.app.Activity
import android.widget.FrameLayout

/** The app shows nothing in a dialog's extra container: it is emptied and collapsed. */
fun Activity.setupLayout(container: FrameLayout) {
    container.removeAllViews()
    container.visibility = android.view.View.GONE
}
