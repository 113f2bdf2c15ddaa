/*
 * Handles a click that opens the priority picker for the task being created. It hides the host's
 * panels and keyboard and reuses a single PriorityDialog kept on the host, creating it from the
 * task's current priority on first use. It then wires callbacks that restore the keyboard on
 * dismiss and copy a chosen priority and its label into the host's taskState. After showing the
 * dialog it pushes the current priority back into it and, when its view already exists, checks the
 * matching radio button.
 */
package app.calendar.month.schedule.timepicker

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.calendar.month.schedule.task.PriorityDialog
import android.widget.ImageView
import android.widget.RadioButton
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R

class PriorityDialogSetup(private val host: CreateTaskDialog) : ClickEvents.OnEvent {

    override fun fire() {
        host.hideAllPanels()
        host.setKeyboard(0)
        // The dialog is created once and kept on the host, so later clicks reuse the same
        // instance. The listeners below are reassigned on every click, replacing the previous
        // ones.
        if (host.prioritySelector == null) {
            host.prioritySelector = PriorityDialog(host.mContext, host.taskState!!.priority)
        }
        host.prioritySelector!!.onDismissListener =
            object : PriorityDialog.OnDismissListener {
                override fun onDismiss() {
                    host.setKeyboard(1)
                }
            }
        host.prioritySelector!!.listener =
            object : PriorityDialog.OnPrioritySelectedListener {
                override fun onPrioritySelected(priorityContent: String, priority: Int) {
                    // taskState must already be set, because the !! throws here otherwise.
                    host.taskState!!.priority = priority
                    host.taskState!!.content = priorityContent
                    // Only priorities 0 to 3 have an icon. Any other value is still stored in
                    // taskState but leaves the current icon unchanged.
                    when (priority) {
                        0 -> host.findViewById<ImageView>(R.id.iv_priority)!!.setImageResource(R.mipmap.icon_priority_0)
                        1 -> host.findViewById<ImageView>(R.id.iv_priority)!!.setImageResource(R.mipmap.icon_priority_1)
                        2 -> host.findViewById<ImageView>(R.id.iv_priority)!!.setImageResource(R.mipmap.icon_priority_2)
                        3 -> host.findViewById<ImageView>(R.id.iv_priority)!!.setImageResource(R.mipmap.icon_priority_3)
                    }
                }
            }

        host.prioritySelector!!.showDialogFragment(
                host.childFragmentManager,
                "selectorPriorityDialog"
        )
        // Synced on every open so that a reused dialog shows the task's current priority; for
        // example, 2 checks rb_priority_three below.
        host.prioritySelector!!.priority = host.taskState!!.priority
        // The selector's view may not exist yet right after it is shown
        if (host.prioritySelector!!.view?.findViewById<RadioButton>(R.id.rb_priority_one) != null) {
            val priority = host.prioritySelector!!.priority
            if (priority != null && priority == 0)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_one).setChecked(true)
            else if (priority != null && priority == 1)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_two).setChecked(true)
            else if (priority != null && priority == 2)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_three).setChecked(true)
            else if (priority != null && priority == 3)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_four).setChecked(true)
        }
    }


}
