/*
 * Responds to a tap on a month-view day cell by opening a detail dialog for the timestamp stored
 * in the tapped view's tag. From that dialog the user can open a task-creation dialog for the same
 * day. The listener shares state through fields on MonthViewFragment: dayDetailDialog,
 * selectedTime and createDialog, which the nested callbacks read later. The old selection is
 * cleared before the new day is set, and every dialog listener is attached before the detail
 * dialog is shown. A task created in the dialog goes back to the fragment's saveSchedule, run
 * inside performAction.
 */
package app.calendar.month.schedule

import app.calendar.core.main.month.schedule.MonthViewFragment
import android.view.View
import androidx.fragment.app.DialogFragment
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.dao.SDBScheduleDaoBean
import app.calendar.month.schedule.page.task.calendar.bean.DayBean
import app.calendar.month.schedule.page.task.create.CreateTaskDialog
import app.calendar.month.schedule.detail.MonthViewDayDetailDialog
import app.calendar.widget.DayCellHelper
import common.ext.performAction
import java.text.SimpleDateFormat

/**
 * 每天的点击事件
 */
class DayCellClickListener(val monthViewFragment: MonthViewFragment, val tagView: View) :
    DayCellHelper.OnDayClickListener {
    /** 显示某天的详情 */
    override fun showDayDetail() {
        //清理掉选中状态
        monthViewFragment.clearSelection()
        // If the tag is null, the method returns after only clearing the selection. A tag that is
        // not a Long throws ClassCastException here.
        val selectedTime = (tagView.tag ?: return) as Long
        monthViewFragment.setSelectedDay(selectedTime)
        monthViewFragment.dayDetailDialog = MonthViewDayDetailDialog(monthViewFragment.hostActivity, selectedTime)
        monthViewFragment.dayDetailDialog!!.dismissListener = (object : MonthViewDayDetailDialog.OnDismissListener {
            override fun onDismiss() {
                // Dropping the fragment's reference on dismiss keeps the fragment from holding a
                // dialog that is already closed.
                monthViewFragment.dayDetailDialog = null
            }
        })
        monthViewFragment.selectedTime = selectedTime
        monthViewFragment.dayDetailDialog!!.addScheduleListener =
            object : MonthViewDayDetailDialog.OnAddScheduleListener {
                override fun onAddSchedule() {
                    val currentDate = DayBean()
                    // Reads monthViewFragment.selectedTime when the add button is tapped, not the
                    // value captured above, so a day changed through onDateChanged is the one the
                    // new task gets.
                    val year = SimpleDateFormat("yyyy").format(monthViewFragment.selectedTime)
                    currentDate.year = Integer.parseInt(year)
                    val month = SimpleDateFormat("MM").format(monthViewFragment.selectedTime)
                    currentDate.month = Integer.parseInt(month)
                    val day = SimpleDateFormat("dd").format(monthViewFragment.selectedTime)
                    currentDate.day = Integer.parseInt(day)
                    val yearNow = SimpleDateFormat("yyyy").format(System.currentTimeMillis())
                    val monthNow = SimpleDateFormat("MM").format(System.currentTimeMillis())
                    val dayNow = SimpleDateFormat("dd").format(System.currentTimeMillis())
                    //是否为今天
                    val isCurrentDay = (year + month + day) == (yearNow + monthNow + dayNow)
                    // isCurrentDay compares the selected and current dates as concatenated
                    // yyyy+MM+dd strings, so time of day is ignored.
                    monthViewFragment.createDialog = CreateTaskDialog(
                        monthViewFragment.hostActivity!!, currentDate, isCurrentDay
                    )
                    val createDialog = monthViewFragment.createDialog
                    if (createDialog != null) {
                        createDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.create_task_dialog)
                        createDialog.taskCreatedListener = (
                            object : CreateTaskDialog.OnTaskCreatedListener {
                                override fun onTaskCreated(item: SDBScheduleDaoBean) {
                                    performAction(monthViewFragment.requireActivity()) {
                                        monthViewFragment.saveSchedule(item)
                                    }
                                }
                            })
                        createDialog.showDialogFragment(
                            monthViewFragment.hostActivity!!.supportFragmentManager,
                            "SDBBottomScheduleCreateDialog"
                        )
                    }
                }
            }
        monthViewFragment.dayDetailDialog!!.dateListener = object : MonthViewDayDetailDialog.OnDateChangeListener {
            override fun onDateChanged(time: Long) {
                // Only selectedTime follows the dialog's date change; the highlighted cell set by
                // setSelectedDay is not updated here.
                monthViewFragment.selectedTime = time
            }
        }
        // showNow adds the dialog at once through the child fragment manager, while the create
        // dialog uses the activity's supportFragmentManager.
        monthViewFragment.dayDetailDialog?.showNow(monthViewFragment.childFragmentManager, "monthViewDayDetailDialog")
    }
}
