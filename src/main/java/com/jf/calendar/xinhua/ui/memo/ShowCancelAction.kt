/*
 * Shows the cancel bar and hides the new-task button; requireView throws if the fragment's view
 * has not been created.
 */
package com.jf.calendar.xinhua.ui.memo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.jf.calendar.xinhua.R

internal class ShowCancelAction(private val fragment: MemoHomeFragmentMXBJ) : Function0<Unit> {
    override fun invoke() {

        fragment.requireView().findViewById<LinearLayout>(R.id.rl_cancel).visibility = View.VISIBLE
        fragment.requireView().findViewById<ImageView>(R.id.iv_main_new_task).visibility = View.GONE
    }
}
