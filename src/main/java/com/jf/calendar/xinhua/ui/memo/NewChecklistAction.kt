/*
 * Starts a new checklist from the memo home fragment: hides the cancel row, shows the new-task
 * button, then opens AddNoteOrListActivityMXBJ on a blank checklist tagged with the fragment's
 * current label.
 */
package com.jf.calendar.xinhua.ui.memo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.memo.bean.MXBJNoteDaoBean

class NewChecklistAction(private val fragment: MemoHomeFragmentMXBJ) : () -> Unit {
    override fun invoke() {
        fragment.requireView().findViewById<LinearLayout>(R.id.rl_cancel).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_main_new_task).visibility = View.VISIBLE
        // Item type 2 makes this a checklist.
        fragment.currentNote = MXBJNoteDaoBean(2)
        fragment.currentNote?.noteLabel = fragment.currentLabel
        AddNoteOrListActivityMXBJ.start(fragment.requireActivity(), fragment.currentNote!!, fragment)
    }
}
