/*
 * Copies the time and day count from the reminder dialog's save into the editor activity's fields.
 */
package app.memo.callback

import com.jf.calendar.xinhua.ui.memo.AddNoteOrListActivityMXBJ

/**
 * 选择时间的监听器
 */
class SelectTimeListener (val activity: AddNoteOrListActivityMXBJ) : NoteRemindTimeDialog.OnSaveListener {
    override fun onSave(selectTime: Long, selectDays: Int) {
        activity.selectTime = selectTime
        activity.selectDays = selectDays
    }
}
