/*
 * Adds the text of the subtask field to the dialog's childTasks list. It then clears the field,
 * shows the item count on the badge and switches the subtask icon. Blank input and a full list are
 * refused with a toast. If childTasks is null, nothing is added.
 */
package app.calendar.month.ui.schedule.edit.listener

import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.core.impl.data.net.ClickEvents
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.ui.monthview.bean.SDBChildTaskBean

class SubtaskAddClickListener(@JvmField val dialog: CreateTaskDialog) : ClickEvents.OnEvent {
    override fun fire() {
        var content = dialog.findViewById<EditText>(R.id.et_subtask).text.toString().trim()
        if (content.isEmpty()){
            Toast.makeText(dialog.mContext,"请输入子任务内容",Toast.LENGTH_SHORT).show()
            return
        }
        // With 9 items the add goes ahead and the badge shows 10, and the next tap is refused. A
        // null list fails this check, then is skipped by let.
        if(dialog.childTasks?.size== 10){
            Toast.makeText(dialog.mContext,"子任务最多可创建10条",Toast.LENGTH_SHORT).show()
            return
        }
        dialog.childTasks?.let {
            // The field is read and trimmed again, which gives the same value as content.
            it.add(SDBChildTaskBean(dialog.findViewById<EditText>(R.id.et_subtask).text.toString().trim()))
            dialog.findViewById<EditText>(R.id.et_subtask).setText("")
            dialog.findViewById<TextView>(R.id.tv_child_task_number).visibility=View.VISIBLE
            dialog.findViewById<TextView>(R.id.tv_child_task_number).text = it.size.toString()
            dialog.findViewById<ImageView>(R.id.iv_subtask).setImageResource(R.mipmap.icon_selected_subtask)
        }
    }

}
