/*
 * Opens the repeat selector for a schedule edit fragment. The dialog is created on the first click
 * and kept on the fragment for later clicks. Each click sets a new callback, which writes the
 * chosen repeat type and text into the fragment's scheduleBean and shows the text in the repeat
 * label.
 */
package app.calendar.core.ui.month.schedule.repeat

import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import app.calendar.month.schedule.ui.RepeatSelectorDialog
import app.calendar.month.schedule.ui.view.time.ScheduleEditFragment
import com.jf.calendar.xinhua.R

internal class ShowRepeatDialogAction(
    private val fragment: ScheduleEditFragment
) : ClickEvents.OnEvent {
    override fun fire() {
        val repeatDialog = fragment.repeatDialog ?: RepeatSelectorDialog(fragment.mcontext).also {
            fragment.repeatDialog = it
        }
        repeatDialog.callback =
            object : RepeatSelectorDialog.OnRepeatSelectedListener {
                override fun onRepeatSelected(repeatContent: String, i: Int) {
                    // Throws if scheduleBean is null when a repeat is picked.
                    fragment.scheduleBean!!.setRepeatType(i)
                    fragment.scheduleBean!!.setRepeatContent(repeatContent)
                    fragment.requireView().findViewById<TextView>(R.id.tv_repeat_date).text = repeatContent
                }
            }
        // Uses the child fragment manager, so the dialog is tied to this fragment rather than the
        // activity.
        repeatDialog.showDialogFragment(
            fragment.childFragmentManager, "selectorRepeatTimeDialog"
        )
    }
}
