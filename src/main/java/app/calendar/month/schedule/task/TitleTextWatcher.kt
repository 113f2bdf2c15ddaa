/*
 * Swaps the create icon in the task dialog as the title is edited: icon_import while the trimmed
 * title is empty, icon_importorange otherwise.
 */
package app.calendar.month.schedule.task

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import com.jf.calendar.xinhua.R

class TitleTextWatcher(private val dialog: CreateTaskDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val scheduleTitle: CharSequence = editable.toString()
        // Trimming makes a whitespace-only title such as "  " count as empty, so the icon stays
        // icon_import.
        val trim = scheduleTitle.trim()
        if ((trim).isEmpty()) {
            dialog.requireView().findViewById<ImageView>(R.id.iv_create_schedule).setImageResource(R.mipmap.icon_import)
        } else {
            dialog.requireView().findViewById<ImageView>(R.id.iv_create_schedule)
                .setImageResource(R.mipmap.icon_importorange)
        }
    }
}
