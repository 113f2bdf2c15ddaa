package app.calendar.core.ui.month.schedule.repeat

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import android.widget.TextView
import com.jf.calendar.xinhua.R

class RemarkSaveListener(private val fragment: CreateTaskDialog) : EditRemarkDialog.OnConfirmListener {
    override fun onConfirm(remark: String) {
        fragment.requireView().findViewById<TextView>(R.id.tv_remark)
            .text = remark
        // Throws if taskState is null, after the label has already been updated.
        fragment.taskState!!.remark = remark
    }
}
