/*
 * Runs when the colour dialog confirms; it ignores the icon index and project name and uses only
 * the colour level.
 */
package app.calendar.month.schedule.dialog

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import android.widget.ImageView
import app.calendar.month.schedule.project.ui.dialog.NewProjectDialog
import com.jf.calendar.xinhua.R

/** The month-colour choice (NewProjectDialog type 2): stored as "monthbg_color_N" and shown. */
class MonthColorListener(private val dialog: CreateTaskDialog) : NewProjectDialog.OnConfirmListener {
    override fun onConfirm(selectedIconIndex: Int, selectedColorLevel: Int, projectName: String) {
        // Level 5 stores "monthbg_color_5", which MonthColorAction maps back to position 5 to
        // preselect that colour.
        dialog.taskState!!.monthViewBackground = "monthbg_color_$selectedColorLevel"
        dialog.findViewById<ImageView>(R.id.iv_month_bg)!!.drawable.level = selectedColorLevel
    }
}
