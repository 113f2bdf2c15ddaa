package app.calendar.month.schedule.page.task.create

import android.widget.EditText
import android.widget.Toast
import app.core.impl.data.net.ClickEvents
import app.feedback.model.ScheduleDaoBean
import com.google.gson.Gson
import com.jf.calendar.xinhua.R

/** iv_create_schedule: turns the dialog's draft into a `schedule` row and hands it to pickListener. */
class CreateScheduleClickListener(private val dialog: CreateTaskDialog) : ClickEvents.OnEvent {
    override fun fire() {
        val title = dialog.findViewById<EditText>(R.id.et_title)!!.text.toString().trim()
        if (title.isEmpty()) {
            Toast.makeText(dialog.mContext, "请输入日程标题", Toast.LENGTH_SHORT).show()
            return
        }
        val state = dialog.taskState!!
        val bean = ScheduleDaoBean()
        bean.scheduleTitle = title
        bean.startDayTime = state.startTime
        bean.endDayTime = state.endTime
        bean.isAllDay = state.allDay
        bean.remindType = state.remindType
        bean.remindHourTime = state.remindHourTime
        bean.remindMineTime = state.remindMineTime
        bean.repeatType = state.repeatType
        bean.repeatContent = state.repeatContent
        bean.priorityleve = state.priority
        bean.priorityContent = state.content
        bean.projectName = state.projectName
        bean.iconLevel = state.iconLevel
        bean.iconColorLevel = state.iconColorLevel
        bean.childTasks = Gson().toJson(dialog.childTasks ?: emptyList<Any>())
        bean.isWaitTransact = state.isWaitTransact
        bean.images = Gson().toJson(dialog.photoPaths?.filter { it != "add" } ?: emptyList<String>())
        bean.isPostpone = state.isPostpone
        bean.monthViewBackground = state.monthViewBackground
        bean.remark = state.remark
        dialog.pickListener?.onTaskCreated(bean)
        dialog.dismiss()
    }
}
