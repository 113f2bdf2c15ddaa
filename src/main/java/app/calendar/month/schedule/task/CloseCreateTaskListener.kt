/*
 * Closes the task-creation dialog, first asking for confirmation when a task draft holds unsaved
 * content. Every close path calls setKeyboard(0) then dismiss(), and the confirmation dialog is
 * cached on the creating dialog and reused.
 */
package app.calendar.month.schedule.task

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import android.widget.EditText
import app.core.impl.data.net.ClickEvents
import app.permission.dialog.ConfirmDialog
import com.jf.calendar.xinhua.R

class CloseCreateTaskListener(private val dialog: CreateTaskDialog) :
    ClickEvents.OnEvent {

    override fun fire() {
        val draft = dialog.taskState
        draft?.run {
            val scheduleTitle = dialog.findViewById<EditText>(R.id.et_title)!!.text.toString()
            val trim = scheduleTitle.trim()
            // Unsaved content means a non-blank title, any child task, or a photo list whose size
            // is not 1. A null list counts as 1, so only sizes such as 0 or 2 cause the prompt.
            if ((trim.isNotEmpty()) || (dialog.childTasks?.isNotEmpty() == true) || ((dialog.photoPaths?.size ?: 1) != 1)) {
                // 有未保存的内容时先弹窗确认再退出
                val confirm = dialog.confirmDialog ?: run {
                    ConfirmDialog(
                        dialog.mContext,
                        "",
                        "当前编辑的内容还未保存，退出后将清空内容，是否提出？"
                    ).also {
                        dialog.confirmDialog = it
                    }
                }

                confirm.apply {
                    confirmListener = (object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            dialog.setKeyboard(0)
                            dialog.dismiss()
                        }
                    })
                }.show()
            } else {
                dialog.setKeyboard(0)
                dialog.dismiss()
            }
        } ?: run {
            dialog.setKeyboard(0)
            dialog.dismiss()
        }
    }
}
