/*
 * Opens the remark editor for a CreateTaskDialog on click, handing that work to remarkEditorGate
 * along with the dialog's activity.
 */
package app.calendar.month.schedule.edit.remind.ui

import app.core.impl.data.net.ClickEvents
import common.util.AppUtils.remarkEditorGate
import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.calendar.core.ui.month.schedule.repeat.EditRemarkDialog
import app.calendar.core.ui.month.schedule.repeat.RemarkSaveListener

class RemarkAction(
  val dialog: CreateTaskDialog,
) : ClickEvents.OnEvent {
  override fun fire() {
    remarkEditorGate(dialog.requireActivity()) {
      // Reuses the editor cached on the dialog, creating and storing one on first use, while its
      // save listener is replaced on each open.
      val remarkDialog = dialog.editRemarkDialog ?: EditRemarkDialog(dialog.mContext).also {
        dialog.editRemarkDialog = it
      }
      remarkDialog.listener = RemarkSaveListener(dialog)
      remarkDialog.showDialogFragment(dialog.childFragmentManager, "EditDialogSDB")
    }
  }

}
