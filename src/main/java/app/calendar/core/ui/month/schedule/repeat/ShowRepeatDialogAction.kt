package app.calendar.core.ui.month.schedule.repeat

import android.widget.TextView
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R

internal class ShowRepeatDialogAction(
    private val fragment: ScheduleEditFragment
) : ClickEvents.OnEvent {
    override fun fire() {
        // Reuses the dialog cached on the fragment and creates and stores one only on first use.
        val repeatDialog = fragment.repeatDialog ?: RepeatSelectDialog(fragment.dialogContext).also {
            fragment.repeatDialog = it
        }
        // The listener is replaced on every call, so only the latest one gets the selection.
        repeatDialog.listener =
            object : RepeatSelectDialog.OnRepeatSelectedListener {
                override fun onRepeatSelected(repeatContent: String, i: Int) {
                    // Throws if scheduleTimeBean is null when a repeat is picked.
                    fragment.scheduleTimeBean!!.setRepeatType(i)
                    fragment.scheduleTimeBean!!.setRepeatContent(repeatContent)
                    fragment.requireView().findViewById<TextView>(R.id.tv_repeat_date).text = repeatContent
                }
            }
        repeatDialog.showDialogFragment(
            fragment.childFragmentManager, "selectorRepeatTimeDialog"
        )
    }
}
