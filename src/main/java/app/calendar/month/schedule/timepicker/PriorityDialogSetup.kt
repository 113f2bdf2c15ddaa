package app.calendar.month.schedule.timepicker

import android.widget.ImageView
import android.widget.RadioButton
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R

class PriorityDialogSetup(private val host: CreateTaskDialog) : ClickEvents.OnEvent {

    override fun fire() {
        // The selector is created only once and then reused on later runs, so its own priority and
        // listeners outlive a single run.
        CreateTaskDialog.prepareDialog(host)
        host.updatePriority(0)
        if (host.prioritySelector == null) {
            host.prioritySelector = PrioritySelectorDialog(host.priority)
        }
        // Both listeners are reassigned on every run, which replaces any that an earlier run set.
        host.prioritySelector!!.dismissListener =
            object : PrioritySelectorDialog.DatabaseHolder {
                override fun onDismiss() {
                    CreateTaskDialog.refreshPriorityLabel(host, 1)
                }
            }
        host.prioritySelector!!.priorityListener =
            object : PrioritySelectorDialog.PrioritySelectListener {
                override fun onPrioritySelected(priorityContent: String, priority: Int) {
                    // priorityBean must already be set, because the !! throws here otherwise.
                    host.priorityBean!!.priority = priority
                    host.priorityBean!!.content = priorityContent
                    // Only priorities 0 to 3 change the icon. Any other value leaves the previous
                    // icon in place.
                    when (priority) {
                        0 -> host.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(2131558549)
                        1 -> host.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(2131558553)
                        2 -> host.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(2131558551)
                        3 -> host.requireView().findViewById<ImageView>(R.id.iv_priority).setImageResource(2131558547)
                    }
                }
            }

        host.prioritySelector!!.showDialogFragment(
                host.childFragmentManager,
                "selectorPriorityDialog"
        )
        host.prioritySelector!!.priority = host.priorityBean!!.priority
        // The selector's view may not exist yet right after it is shown
        if (host.prioritySelector!!.view?.findViewById<RadioButton>(R.id.rb_priority_one) != null) {
            // A null priority, or one outside 0 to 3, checks no radio button.
            val i = host.prioritySelector!!.priority
            if (i != null && i == 0)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_one).setChecked(true)
            else if (i != null && i == 1)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_two).setChecked(true)
            else if (i != null && i == 2)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_three).setChecked(true)
            else if (i != null && i == 3)
                host.prioritySelector!!.requireView().findViewById<RadioButton>(R.id.rb_priority_four).setChecked(true)
        }
    }


}
