package app.calendar.month.schedule.page.task.create

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.calendar.month.month.schedule.schedule.alarm.scheduleNextSchedule
import app.calendar.month.schedule.dialog.ScheduleRemindDialog
import app.calendar.month.schedule.page.task.calendar.bean.DayBean
import app.feature.data.store.repository.ScheduleDataStore
import app.feedback.model.ScheduleDaoBean
import app.feedback.vm.insertSchedule
import com.androidx.utilcode.CoreAppActivityUtil
import com.jf.calendar.xinhua.R
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.dao.AppDatabase
import com.jf.calendar.xinhua.ui.monthview.alarm.SDBAlarmReceiver
import com.jf.calendar.xinhua.vm.ScheduleModelKJSX
import common.storage.PreferencesHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CreateTaskDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    init {
        ZSBMyApplication.instance.initSdk()
    }
    private val dao get() = AppDatabase.getInstance().getDao()

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }

    private fun openDialog(saved: MutableList<ScheduleDaoBean>): CreateTaskDialog {
        val day = DayBean().apply { year = 2026; month = 12; day = 20 }
        val vm = ScheduleModelKJSX(ScheduleDataStore())
        val dialog = CreateTaskDialog(activity, day, false)
        dialog.pickListener = object : CreateTaskDialog.OnTaskCreatedListener {
            override fun onTaskCreated(task: ScheduleDaoBean) {
                vm.insertSchedule(task, "save_schedule_insert")
                saved.add(task)
            }
        }
        dialog.showDialogFragment(activity.supportFragmentManager, "SDBBottomScheduleCreateDialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun savesTitleAndRangeAsAScheduleRowKeepingItsId() {
        val saved = mutableListOf<ScheduleDaoBean>()
        val dialog = openDialog(saved)
        dialog.findViewById<View>(R.id.iv_create_schedule)!!.performClick()
        assertTrue(saved.isEmpty())
        Thread.sleep(1100) // the button lets one click through per second
        dialog.findViewById<EditText>(R.id.et_title)!!.setText("开会")
        dialog.findViewById<View>(R.id.iv_create_schedule)!!.performClick()
        idleUntil { saved.isNotEmpty() && saved[0].id != 0 }
        val row = runBlocking { dao.getSchedule(saved[0].id) }!!
        assertEquals("开会", row.scheduleTitle)
        assertEquals("", row.childTasks) // no sub-tasks: the day list shows no count
        val start = Calendar.getInstance().apply { timeInMillis = row.startDayTime!! }
        assertEquals(20, start[Calendar.DAY_OF_MONTH])
        assertEquals(23, Calendar.getInstance().apply { timeInMillis = row.endDayTime!! }[Calendar.HOUR_OF_DAY])
    }

    @Test
    fun customProjectIsCreatedKeptAndChosen() {
        val dialog = openDialog(mutableListOf())
        dialog.showProjectDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val projects = dialog.projectFragment!!
        projects.requireView().findViewById<View>(R.id.tv_custom).performClick()
        val newProject = projects.newProjectDialog!!
        newProject.requireView().findViewById<EditText>(R.id.et_project_name).setText("健身")
        newProject.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(PreferencesHelper.getString("project_manager").contains("健身"))
        projects.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("健身", dialog.taskState!!.projectName)
        assertEquals(1, dialog.taskState!!.iconLevel)
    }

    @Test
    fun reminderIsArmedAndDeliveredAsTheInAppDialog() {
        CoreAppActivityUtil.getInstance().addActivity(activity)
        val bean = ScheduleDaoBean().apply {
            scheduleTitle = "复诊"
            startDayTime = System.currentTimeMillis() + 3_600_000
            endDayTime = startDayTime!! + 3_600_000
            remindType = 8
        }
        bean.id = runBlocking { dao.insert(bean) }.toInt()
        scheduleNextSchedule(bean)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime in bean.startDayTime!! - 61_000..bean.startDayTime!!)
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(bean.id, fired.getIntExtra("schedule_id", -1))

        SDBAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SGScheduleRemindDialog") != null }
        val popup = activity.supportFragmentManager.findFragmentByTag("SGScheduleRemindDialog") as ScheduleRemindDialog
        assertEquals("复诊", popup.requireView().findViewById<TextView>(R.id.tv_schedule_title).text.toString())
        popup.requireView().findViewById<View>(R.id.dialog_schedule_remind_i_know).performClick()
        idleUntil { runBlocking { dao.getSchedule(bean.id) }!!.isComplate }
    }
}
