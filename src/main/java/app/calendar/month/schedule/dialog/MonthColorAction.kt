/*
 * Opens the project-color dialog from the task-creation dialog, inside the block given to
 * monthColorGate, and marks the swatch that matches the task draft's month-view background. The
 * NewProjectDialog is created once and cached on the owning dialog. It is then given a
 * MonthColorListener and shown as a child fragment. Its color list is marked and redrawn last.
 */
package app.calendar.month.schedule.dialog

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import androidx.recyclerview.widget.RecyclerView

import com.jf.calendar.xinhua.R

import app.core.impl.data.net.ClickEvents
import app.calendar.month.schedule.project.ui.dialog.NewProjectDialog

import common.util.monthColorGate

class MonthColorAction(val dialog: CreateTaskDialog) : ClickEvents.OnEvent {
    override fun fire() {
        monthColorGate(dialog.requireActivity()) {
            // Reuses the cached dialog on later clicks, so its listener is replaced each time.
            if (dialog.newProjectDialog == null) {
                dialog.newProjectDialog = NewProjectDialog(dialog.mContext, 2)
            }
            val newProjectDialog = dialog.newProjectDialog!!

            newProjectDialog.listener = MonthColorListener(dialog)

            newProjectDialog.showDialogFragment(
                dialog.childFragmentManager, "NewCreatProjectDialogSDB"
            )

            val draft = dialog.taskState!!
            val selectedBackground = draft.monthViewBackground!!

            val colorListView = newProjectDialog.view?.findViewById<RecyclerView>(R.id.ry_project_bg)
            // Any missing view, adapter or color list, or an empty list, ends the block after the
            // dialog is shown, leaving no swatch marked.
            if (colorListView == null) return@monthColorGate
            if (newProjectDialog.colorAdapter == null) return@monthColorGate
            val colorBeans = newProjectDialog.colorList ?: return@monthColorGate
            if (colorBeans.isEmpty()) return@monthColorGate

            // Background key -> position in the color list
            val map = HashMap<String, Int>().apply {
                // monthbg_color_0 and monthbg_color_1 share position 1, so both mark
                // colorBeans[0].
                put("monthbg_color_0", 1)
                put("monthbg_color_1", 1)
                put("monthbg_color_2", 2)
                put("monthbg_color_3", 3)
                put("monthbg_color_4", 4)
                put("monthbg_color_5", 5)
                put("monthbg_color_6", 6)
                put("monthbg_color_7", 7)
                put("monthbg_color_8", 8)
                put("monthbg_color_9", 9)
                put("monthbg_color_10", 10)
                put("monthbg_color_11", 11)
                put("monthbg_color_12", 12)
                put("monthbg_color_13", 13)
                put("monthbg_color_14", 14)
                put("monthbg_color_15", 15)
                put("monthbg_color_16", 16)
                put("monthbg_color_17", 17)
                put("monthbg_color_18", 18)
            }
            // Only these nineteen keys are accepted; any other background value throws here.
            val position = map[selectedBackground]!!

            // selectedColorLevel keeps the position as mapped. The bean index is one lower:
            // monthbg_color_5 gives position 5, which marks colorBeans[4].
            newProjectDialog.selectedColorLevel = position
            // No key maps to 0, so this always reads position - 1.
            val bean = colorBeans[if (position == 0) position else position - 1]
            bean.isSelector = true
            // Redraws the whole list so the new mark shows.
            newProjectDialog.colorAdapter!!.notifyDataSetChanged()
        }
    }
}
